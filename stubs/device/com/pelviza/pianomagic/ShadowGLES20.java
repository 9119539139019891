package com.pelviza.pianomagic;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in for the phone's GPU driver: under Robolectric the GLES20 natives return
 * defaults, so this shadow answers what libGDX checks before it draws: the GL version, non-zero
 * shader and program names, and successful compile and link.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
	private static int names;

	@Implementation
	public static String glGetString(int name) {
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
	}

	@Implementation
	public static int glCreateShader(int type) {
		return ++names;
	}

	@Implementation
	public static int glCreateProgram() {
		return ++names;
	}

	@Implementation
	public static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	public static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}
}
