// Stand-in for the Blaze3D part of the Minecraft host, written for this mod's calls; not the real class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A stack of transforms; GuiGraphics maps what it records through the top one. */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("pose stack underflow");
        stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    public void m_252931_(Matrix4f matrix) {
        stack.peek().mul(matrix);
    }

    /** The point (x, y) in screen coordinates under the current transform. */
    public float[] transform(float x, float y) {
        Vector3f v = stack.peek().transformPosition(new Vector3f(x, y, 0));
        return new float[]{v.x, v.y};
    }

    public int depth() {
        return stack.size();
    }

    /** last: the top transform. */
    public Pose m_85850_() {
        return new Pose(stack.peek());
    }

    public record Pose(Matrix4f matrix) {
        /** pose */
        public Matrix4f m_252922_() {
            return matrix;
        }
    }
}
