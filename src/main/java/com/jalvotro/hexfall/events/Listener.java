/*
 * An empty interface, so implementing it requires no methods.
 */
package com.jalvotro.hexfall.events;

public interface Listener {
	
}
