package javax.microedition.khronos.egl;

/**
 * Device stand-in for Android's EGL context (see EGL10 here): getEGL hands out a display that has
 * one config and a current context, which is all libGDX asks of it.
 */
public abstract class EGLContext {
	private static final EGLContext CURRENT = new EGLContext() {
	};

	private static final EGL10 EGL = new EGL10() {
		public EGLDisplay eglGetDisplay(Object native_display) {
			return new EGLDisplay() {
			};
		}

		public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
			major_minor[0] = 1;
			major_minor[1] = 0;
			return true;
		}

		public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config) {
			if (configs != null && config_size > 0) configs[0] = new EGLConfig() {
			};
			num_config[0] = 1;
			return true;
		}

		public boolean eglTerminate(EGLDisplay display) {
			return true;
		}

		public EGLContext eglGetCurrentContext() {
			return CURRENT;
		}

		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			return false;
		}
	};

	public static EGL getEGL() {
		return EGL;
	}
}
