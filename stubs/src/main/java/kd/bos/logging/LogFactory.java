// Stand-in for the host platform: gives loggers that print to standard error.
package kd.bos.logging;

import java.util.Arrays;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return new Log() {
            public void info(String message, Object... args) {
                print("INFO", message, args);
            }

            public void debug(String message, Object... args) {
                print("DEBUG", message, args);
            }

            public void warn(String message, Object... args) {
                print("WARN", message, args);
            }

            public void error(String message, Object... args) {
                print("ERROR", message, args);
            }

            private void print(String level, String message, Object[] args) {
                StringBuilder text = new StringBuilder();
                int from = 0;
                for (Object arg : args) {
                    int at = message.indexOf("{}", from);
                    if (at < 0) {
                        break;
                    }
                    text.append(message, from, at)
                            .append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
                    from = at + 2;
                }
                text.append(message.substring(from));
                System.err.println("[" + level + "] " + type.getSimpleName() + ": " + text);
            }
        };
    }
}
