// Stand-in for the host platform: a logger; messages take {} placeholders.
package kd.bos.logging;

public interface Log {

    void info(String message, Object... args);
}
