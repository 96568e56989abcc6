// Stand-in for the Spigot 1.12.2 API: org.bukkit.plugin.RegisteredServiceProvider.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    /**
     * Keeps only the provider.
     */
    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) { this.provider = provider; }

    public T getProvider() { return provider; }
}
