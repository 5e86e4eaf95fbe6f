// Stand-in for the Bukkit API's PluginManager: it keeps the listeners' @EventHandler methods and
// hands each event to those that take it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.put(m, listener);
			}
		}
	}

	public void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
			try {
				if (h.getKey().getParameterTypes()[0].isInstance(event)) {
					h.getKey().invoke(h.getValue(), event);
				}
			} catch (InvocationTargetException e) {
				throw (Exception) e.getCause();
			}
		}
	}
}
