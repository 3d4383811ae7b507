/*
 * Forwards a form component's clicks, hovers and drags to its parent FormPanel and shows the
 * component's property sheet when it is selected. A press clears the moving flag, a drag sets it,
 * and only a release after a drag moves the component.
 */
package form.comp;

import form.edit.PropertySheet;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class FormInterfaceListener implements
		MouseMotionListener, MouseListener
{

	private FormInterface comp;
	
	private PropertySheet prop;
	private boolean selected = false;
	private boolean moving = false;
	
	public Component getComponent()
	{return comp.getComponent();}
	
	public FormInterfaceListener(FormInterface c)
	{
		this.comp= c;
		
		// The handlers cast the parent to FormPanel, so a component with any other parent throws
		// ClassCastException when events arrive.
		comp.addMouseMotionListener(this);
		comp.addMouseListener(this);
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{moving = true;}

	public void mouseClicked(MouseEvent e)
	{((FormPanel)comp.getParent()).register(this);}

	public void setSelect(boolean select)
	{
		if(select)
		{
			if(prop==null)
			{
				prop = new PropertySheet(0,600);
				prop.setTarget(comp);
			}
			prop.setVisible(true);
		}
		else
			prop.setVisible(false);

		selected=select;
		
		comp.setSelect(select);
	}
	
	public void mouseEntered(MouseEvent e)
	{
		((FormPanel)comp.getParent()).
			setCurrent(comp);
	}

	public void mouseExited(MouseEvent e)
	{}

	public void mousePressed(MouseEvent e)
	{moving=false;}

	public void mouseReleased(MouseEvent e)
	{
		if(moving)
		{
			Point p = comp.getComponent().getLocation();
			// The event point is relative to the component, so a component at (100,40) released at
			// (15,5) is moved to (115,45).
			p.x+=e.getPoint().x;
			p.y+=e.getPoint().y;
				
			((FormPanel)comp.getParent()).
				moveComp(comp,p);
		}
	}
}
