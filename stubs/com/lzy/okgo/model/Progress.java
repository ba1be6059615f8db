// Stand-in for OkGo's Progress (OkGo is not served): the part of the file received so far.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
