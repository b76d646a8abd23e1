/*
 * Marker type that adds no members to EventListenerBase.
 */
package GalmeTo;

public interface ConnectionListener extends EventListenerBase 
{
	
}
