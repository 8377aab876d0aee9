/*
 * Static logging front end that routes messages to Android's Log by level, with each level gated
 * by its own public flag. It can also write each message to a numbered file in the app's files
 * directory. Each public helper checks its flag and hands off to logChunked, which splits long
 * messages and passes each piece to writeLog. File output needs the singleton from getInstance to
 * hold a Context, and performance timing shares one static start time across all callers.
 */
package com.calldorado.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLogger {

    // Level used for performance measurements, logged at info level
    private static final int PERFORMANCE = 99;

    public static boolean logEnabled = false;
    public static boolean warnEnabled = false;
    public static boolean errorEnabled = false;
    public static boolean wtfEnabled = false;
    public static boolean performanceEnabled = false;
    /**
     * Turns on the file copy in writeLog independently of the level flags; writeLog clears it if
     * the singleton has no Context.
     */
    public static boolean fileLogEnabled = false;
    public Context context;
    public static boolean performanceRunning = false;
    public static long performanceStartTime = 0;

    public static DebugLogger instance = null;

    public DebugLogger() {
    }

    /**
     * Double-checked creation: the first call's Context is kept, and later calls return the same
     * instance and ignore their argument.
     */
    public static DebugLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugLogger.class) {
                if (instance == null) {
                    DebugLogger temp = new DebugLogger();
                    temp.context = context;
                    instance = temp;
                }
            }
        }
        return instance;
    }

    public static void logPerformance(String tag) {
        if (performanceEnabled) {
            // Calls alternate: odd calls record the start time and even calls log the elapsed
            // time. For example, a start at 1000 and a stop at 1250 give 250 ms, logged at
            // PERFORMANCE level through Log.i.
            performanceRunning = !performanceRunning;

            if (performanceRunning) {
                performanceStartTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                if (now > performanceStartTime) {
                    long ms = now - performanceStartTime;

                    if (ms > 0) {
                        logChunked(PERFORMANCE, tag, "Performance logging in milis: " + ms + "ms.", null);
                    } else if (ms == 0) {
                        logChunked(Log.WARN, tag, "Performance logging 1 operation is faster than 1 millisecond", null);
                    } else {
                        logChunked(Log.ERROR, tag, "Performance logging failed - negative value", null);
                    }

                } else if (now == performanceStartTime) {
                    logChunked(Log.WARN, tag, "Performance logging 2 operation is faster than 1 millisecond", null);
                } else {
                    logChunked(Log.ERROR, tag, "Performance logging failed...negative performance value makes no sense (at least in this universe)", null);
                }
            }
        }
    }

    public static void logChunked(int logLevel, String tag, String message, Exception e) {
        // Long messages are split into chunks of at most logLimiter characters
        int logLimiter = 3500;

        // Messages of up to 3500 characters, and null messages, go straight to writeLog.
        if (message != null && message.length() > logLimiter) {

            // Example: an 8000-character message gives numChunks 2, and the loop writes three
            // pieces, characters 0 to 3500, 3500 to 7000 and 7000 to 8000, each headed "chunk i of
            // 2".
            int numChunks = message.length() / logLimiter;
            for (int i = 0; i <= numChunks; i++) {
                StringBuilder newMessage = new StringBuilder();
                newMessage.append("chunk " + i + " of " + numChunks + "");

                int max = logLimiter * (i + 1);
                newMessage.append(": ");

                if (i != 0) {
                    newMessage.append("\n");
                }
                if (max >= message.length()) {
                    newMessage.append(message.substring(i * logLimiter));

                } else {
                    newMessage.append(
                            message.substring(i * logLimiter, max));
                }

                newMessage.append("\n");

                // Every chunk carries the same exception, so Log prints its stack trace once per
                // chunk.
                writeLog(logLevel, tag, newMessage.toString(), e);
            }
        } else {
            writeLog(logLevel, tag, message, e);
        }
    }

    /**
     * The try around logChunked stops a NullPointerException raised while logging from reaching
     * the caller; it is printed instead.
     */
    public static void debug(String tag, String callStack) {
        if (logEnabled) {
            try {
                logChunked(Log.DEBUG, tag, callStack, null);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void debugWithThrowable(String tag, Exception e, String callStack) {
        if (logEnabled) {
            try {
                logChunked(Log.DEBUG, tag, callStack, e);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void warnWithThrowable(String tag, Exception e, String callStack) {
        if (warnEnabled) {
            try {
                logChunked(Log.WARN, tag, callStack, e);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void errorWithThrowable(String tag, Exception e, String callStack) {
        if (errorEnabled) {
            try {
                logChunked(Log.ERROR, tag, callStack, e);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void info(String tag, String callStack) {
        if (logEnabled) {
            try {
                logChunked(Log.INFO, tag, callStack, null);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void warn(String tag, String callStack) {
        if (warnEnabled) {
            try {
                logChunked(Log.WARN, tag, callStack, null);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void error(String tag, String callStack) {
        if (errorEnabled) {
            try {
                logChunked(Log.ERROR, tag, callStack, null);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void verbose(String tag, String callStack) {
        if (logEnabled) {
            try {
                logChunked(Log.VERBOSE, tag, callStack, null);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    public static void writeLog(int level, String tag, String callStack, Exception e) {
        // Each case checks its level's flag again, so a direct call to writeLog still respects the
        // switches. Levels without a case go to Log.v under logEnabled.
        switch (level) {
            case Log.VERBOSE:
                if (logEnabled) {
                    Log.v(tag, " " + callStack, e);
                }
                break;
            case Log.DEBUG:
                if (logEnabled) {
                    Log.d(tag, " " + callStack, e);
                }
                break;
            case Log.INFO:
                if (logEnabled) {
                    Log.i(tag, " " + callStack, e);
                }
                break;
            case Log.WARN:
                if (warnEnabled) {
                    Log.w(tag, " " + callStack, e);
                }
                break;
            case Log.ERROR:
                if (errorEnabled) {
                    Log.e(tag, " " + callStack, e);
                }
                break;
            case Log.ASSERT:
                if (wtfEnabled) {
                    Log.wtf(tag, " " + callStack, e);
                }
                break;
            case PERFORMANCE:
                if (performanceEnabled) {
                    Log.i(tag, " " + callStack, e);
                }
                break;
            default:
                if (logEnabled) {
                    Log.v(tag, " " + callStack, e);
                }
        }
        // The file copy runs after the Logcat switch and does not depend on the level flags, so a
        // message whose level flag is off still reaches the file.
        if (fileLogEnabled) {
            DebugLogger logger = instance;
            if (logger != null) {
                // Locking on the singleton groups the counter read, the file write and the counter
                // update, so concurrent writeLog calls do not pick the same counter value.
                synchronized (logger) {
                    if (logger.context == null) {
                        // No file can be opened without a Context, so file logging is switched off
                        // for all later calls.
                        fileLogEnabled = false;
                        return;
                    }

                    Date date = new Date(System.currentTimeMillis());
                    String message = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault()).format(date);

                    SharedPreferences sharedPreferences = logger.context.getSharedPreferences("clogpref", Context.MODE_PRIVATE);
                    // The counter names the next file (Clog0, Clog1 and so on) and is kept in the
                    // clogpref preferences, so numbering continues across runs.
                    int clogCounter = sharedPreferences.getInt("clogCounter", 0);

                    try {
                        String logName = "Clog" + clogCounter;

                        File file = new File(logger.context.getFilesDir(), logName);
                        // Opened in overwrite mode: each call writes one timestamped line to a
                        // fresh file, replacing any earlier file with that name.
                        BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
                        bw.write(message + "; TAG: " + tag + "; Log message: " + callStack);
                        bw.close();

                        // The counter wraps to 0 after file number 1000
                        if (clogCounter == 1000) {
                            clogCounter = 0;
                        } else {
                            clogCounter++;
                        }

                        // commit writes synchronously, so the new counter is stored before the
                        // lock is released. Because of the wrap, this code uses at most 1001
                        // names, Clog0 to Clog1000.
                        sharedPreferences.edit().putInt("clogCounter", clogCounter).commit();
                    } catch (IOException e1) {
                        // A failed write is printed and the counter is not advanced, so the next
                        // call tries the same file name.
                        e1.printStackTrace();
                    }
                }
            }
        }
    }
}
