package cn.allerix.boxing2MM;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
