/*
 * Pairs a resource location with a width and a height; every constructor ends in the
 * ResourceLocation one, and the final fields never change after construction.
 */
package com.pribevo.rfm.client;

import net.minecraft.resources.ResourceLocation;

public class TextureRef {
    private final ResourceLocation location;
    private final int width, height;

    /**
     * The single combined string is passed to Translator.location to become the location.
     */
    public TextureRef(String namespace_path, int width, int height) {
        this(Translator.location(namespace_path), width, height);
    }

    public TextureRef(String namespace, String path, int width, int height) {
        this(new ResourceLocation(namespace, path), width, height);
    }

    public TextureRef(ResourceLocation location, int width, int height) {
        this.location = location;
        this.width = width;
        this.height = height;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
