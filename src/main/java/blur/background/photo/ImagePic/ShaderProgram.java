package blur.background.photo.ImagePic;

import android.opengl.GLES20;
import android.util.Log;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * One GL program: attribute locations are bound before init links it. Every call must run on the
 * thread that owns the GL context.
 */
public class ShaderProgram {
    private int program = GLES20.glCreateProgram();

    public void bindAttribLocation(int flags, boolean bound, String name, int index) {
        GLES20.glBindAttribLocation(program, index, name);
    }

    /** Compiles both shaders and links them; false when either step fails. */
    public boolean init(String vertexShader, String fragmentShader) {
        int vertex = OpenGlUtils.loadShader(vertexShader, GLES20.GL_VERTEX_SHADER);
        int fragment = OpenGlUtils.loadShader(fragmentShader, GLES20.GL_FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return false;
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            Log.e("ShaderProgram", GLES20.glGetProgramInfoLog(program));
            return false;
        }
        bind();
        return true;
    }

    public int getUniformLocation(char flags, int index, String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    public void bind() {
        GLES20.glUseProgram(program);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }
}
