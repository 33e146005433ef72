// Bukkit API stand-in: hands each event to the enabled plugins' handlers, by priority.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<EventPriority, List<Consumer<PlayerEvent>>> handlers = new TreeMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler info = method.getAnnotation(EventHandler.class);
			if (info != null) {
				handlers.computeIfAbsent(info.priority(), priority -> new ArrayList<>()).add(event -> {
					if (plugin.isEnabled() && method.getParameterTypes()[0].isInstance(event)
							&& !(info.ignoreCancelled() && event.isCancelled())) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							// A failing handler stops the event here; Bukkit logs the error and
							// goes on to the other handlers.
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}
	}

	public <T extends PlayerEvent> T callEvent(T event) {
		for (List<Consumer<PlayerEvent>> list : handlers.values()) {
			for (Consumer<PlayerEvent> handler : list) {
				handler.accept(event);
			}
		}
		return event;
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}
}
