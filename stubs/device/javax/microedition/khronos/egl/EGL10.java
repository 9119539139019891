package javax.microedition.khronos.egl;

/**
 * Device stand-in for Android's EGL 1.0 interface. Robolectric never loads javax.* into its
 * sandbox, so Android's own EGL would run on natives that do not exist here. This copy sits on the
 * test class path ahead of android-all and holds only what libGDX's AndroidGraphics calls.
 */
public interface EGL10 extends EGL {
	Object EGL_DEFAULT_DISPLAY = null;

	EGLDisplay eglGetDisplay(Object native_display);

	boolean eglInitialize(EGLDisplay display, int[] major_minor);

	boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);

	boolean eglTerminate(EGLDisplay display);

	EGLContext eglGetCurrentContext();

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
}
