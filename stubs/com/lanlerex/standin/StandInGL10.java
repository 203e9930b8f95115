package com.lanlerex.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for a device's OpenGL ES renderer, which the host here does not have. It draws nothing:
 * it hands out texture names, keeps the order of the textures bound and counts the indices drawn,
 * and answers every other call with nothing.
 */
public class StandInGL10 implements InvocationHandler {
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			this);
	public final List<Integer> boundTextures = new ArrayList<>();
	public int drawnIndices;
	private int nextTextureId = 1;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] ids = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				ids[(Integer) args[2] + i] = nextTextureId++;
			}
			break;
		case "glBindTexture":
			if ((Integer) args[1] != 0) {
				boundTextures.add((Integer) args[1]);
			}
			break;
		case "glDrawElements":
			drawnIndices += (Integer) args[1];
			break;
		default:
			break;
		}
		// Every int-returning call gives 0 here; a real renderer returns real values.
		return method.getReturnType() == int.class ? 0 : null;
	}
}
