/*
 * Relays each PropertyChange event to a single PropertySheet by calling its wasModified method.
 */
package form.edit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The sink of in PropertyChange events.
 */
class EditedAdaptor implements PropertyChangeListener
{
	PropertySheet sink;

	EditedAdaptor(PropertySheet sink)
	{ this.sink = sink;}

	/**
	 * Passes the event on unchanged, without checking which property changed.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{ sink.wasModified(evt);}
}
