/*
 * Describes a named picture that may be tied to a link and an online flag, and stores the three
 * values in a compound NBT tag. Unlike the other data classes, loadFromTag reads every key without
 * checking that it is present, so the tag constructor's name placeholder is always overwritten.
 */
package com.pribevo.rfm.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.Nullable;

public class PicLink implements INBTSerializable<CompoundTag>
{
    protected String name;
    protected boolean online;
    protected String link;
    public PicLink(String name, boolean isOnline, String link)
    {
        this.name = name;
        this.online = isOnline;
        this.link = link;
    }

    public PicLink(String name)
    {
        this(name, false, "");
    }

    public PicLink(CompoundTag tag)
    {
        this("UNNAMED");
        this.loadFromTag(tag);
    }

    public String getName()
    {
        return this.name;
    }

    public String getImageFileName()
    {
        // Appends the extension to the name; for example, "cat" becomes "cat.png".
        return name + ".png";
    }

    public boolean isOnline()
    {
        return this.online;
    }

    public String getLink()
    {
        return this.link;
    }

    /**
     * True for an empty link, which the single-name constructor sets, and for a link holding only
     * whitespace.
     */
    public boolean hasNoLink()
    {
        return this.link.isBlank();
    }

    public void setOnlineAndLink(boolean isOnline, String link)
    {
        this.online = isOnline;
        this.link = link;
    }

    public CompoundTag saveToTag()
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", this.name);
        tag.m_128379_("isOnline", this.online);
        tag.m_128359_("link", this.link);
        return tag;
    }

    public void loadFromTag(CompoundTag tag)
    {
        this.name = tag.m_128461_("name");
        this.online = tag.m_128471_("isOnline");
        this.link = tag.m_128461_("link");
    }

    public PicLink copy()
    {
        return new PicLink(this.name, this.online, this.link);
    }

    /**
     * Compares all three fields by value and returns false for null, while equals stays at object
     * identity because this class does not override it.
     */
    public boolean isSameAs(@Nullable PicLink other)
    {
        if (other == null)
        {
            return false;
        }
        return this.name.equals(other.name)
                && this.online == other.online
                && this.link.equals(other.link);
    }

    @Override
    public String toString()
    {
        return "PicLink{" +
                "name='" + name + '\'' +
                ", isOnline=" + online +
                ", link='" + link + '\'' +
                '}';
    }


    @Override
    public void deserializeNBT(CompoundTag nbt)
    {
        this.loadFromTag(nbt);
    }

    @Override
    public CompoundTag serializeNBT()
    {
        return this.saveToTag();
    }
}
