// Stand-in for the host platform: gives loggers that print to standard error.
package kd.bos.logging;

import java.util.Arrays;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return (message, args) -> {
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
            System.err.println("[INFO] " + type.getSimpleName() + ": " + text);
        };
    }
}
