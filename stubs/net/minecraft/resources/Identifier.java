// Stand-in for Minecraft's net.minecraft.resources.Identifier (not the real game).
package net.minecraft.resources;

/** A namespaced id such as {@code minecraft:stick}. */
public record Identifier(String namespace, String path) {

    /**
     * Any namespace and path are accepted here, unlike Minecraft, which rejects invalid
     * characters.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override public String toString() { return namespace + ":" + path; }
}
