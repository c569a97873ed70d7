package com.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Utility per il logging in modo sincrono delle varie informazioni sfruttando il
 * {@link java.util.logging.Logger}, i log verranno salvati sia su file che in console.
 * 
 * <ul>
 * <li>error:errori bloccanti della piattaforma</li>
 * <li>warning:errori non bloccanti della piattaforma</li>
 * <li>debug:log informativi destinati al testing</li>
 * <li>info:log informativi destinati alla produzione</li>
 * </ul>
 * 
 */
public class LogManager {

    /**
     * Oggetto di logging
     */
    private Logger rawLog;

    /**
     * Formattatore di default, costruito come una classe anonimas in the flight
     */
    public static final SimpleFormatter DEFAULT_FORMAT = new SimpleFormatter() {

        /*Formattazione minutagliosa millisecondo*/
        private DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

        @Override
        public synchronized String format(LogRecord record) {
            // Builds one line such as "<date> - [com.x.Foo:42] - [ERROR] - msg" followed by a
            // newline.
            StringBuilder builder = new StringBuilder();
            builder.append(df.format(new Date(record.getMillis()))).append(" - ");
            // Frame 9 is taken as the class that called the logging method, counting this format
            // call and the java.util.logging frames in between. Adding or removing any call on
            // that path changes which class and line are printed.
            StackTraceElement rootClass = Thread.currentThread().getStackTrace()[9];
            builder.append("[").append(rootClass.getClassName()).append(":").append(rootClass.getLineNumber())
                    .append("] - ");
            builder.append("[").append(record.getLevel()).append("] - ");
            builder.append(formatMessage(record));
            builder.append("\n");
            return builder.toString();
        }
    };

	/**
	 * Livello custom per log d stampare solo in caso di errori/eccezioni/problemi gravi
	 */
	private static final LogLevel ERROR = new LogLevel("ERROR", 10);

	/**
	 * Livello custom per log di debug, per informazioni destinate al testing
	 */
	private static final LogLevel DEBUG = new LogLevel("DEBUG", 20);

	/**
	 * Livello custom per log d di informazione
	 */
	private static final LogLevel INFO = new LogLevel("INFO", 30);

	/**
	 * Livello custom per log di warning, da stampare in caso di errori non catastrofici
	 */
	private static final LogLevel WARNING = new LogLevel("WARNING", 40);

	/**
	 * Istanza di default
	 */
	public static final LogManager log = new LogManager("application.log");

	// Costruttore privato, setup del file handler e location dei file
	private LogManager(final String fileName) {
		// Runs during class initialization, so DEFAULT_FORMAT and the levels must stay declared
		// above the default instance. The logger is named after the file, and getLogger returns
		// the same logger for the same name. That is why the handler check below prevents
		// duplicates.
		this.rawLog = Logger.getLogger(fileName);

		// Evito di aggiungere gli handler in caso esistano già
		if (Logger.getLogger(fileName).getHandlers().length <= 0) {

			// The custom levels are 10 to 40, below Level.FINEST, so without ALL the logger would
			// drop every message sent through this class.
			this.rawLog.setLevel(Level.ALL);

            try {
                final ConsoleHandler consoleHandler = new ConsoleHandler();
                final Handler fileHandler = new FileHandler(fileName, true);

                // Handler su console
                consoleHandler.setFormatter(DEFAULT_FORMAT);
                // ConsoleHandler defaults to INFO (800) and would drop the custom levels.
                // FileHandler defaults to ALL.
                consoleHandler.setLevel(Level.ALL);
                // Handler su file
                fileHandler.setFormatter(DEFAULT_FORMAT);

                this.rawLog.addHandler(fileHandler);
                this.rawLog.addHandler(consoleHandler);
                // Keeps records out of the parent handlers so each line is written only by the two
                // handlers above.
                this.rawLog.setUseParentHandlers(false);
            } catch (final Exception e) {
                // Reached when the file cannot be opened. Neither handler is attached then, and
                // parent handlers stay in use.
                this.rawLog.log(ERROR, e.getMessage());
            }
		}
	}

    /**
     * Restituisce lo stack trace di una throwable come stringa
     * 
     * @param throwable
     * @return lo stack trace
     */
    private static String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    /**
     * Logging error
     * 
     * @param e
     */
    public static void error(Exception e) {
        log.log(ERROR, getStackTrace(e));
    }

    /**
     * Logging info
     * 
     * @param e
     */
    public static void info(Exception e) {
        log.log(INFO, getStackTrace(e));
    }

    /**
     * Logging debug
     * 
     * @param e
     */
    public static void debug(Exception e) {
        log.log(DEBUG, getStackTrace(e));
    }

    /**
     * Logging warning
     * 
     * @param e
     */
    public static void warning(Exception e) {
        log.log(WARNING, getStackTrace(e));
    }

    /**
     * Logging error
     * 
     * @param msg
     */
    public static void error(String msg) {
        log.log(ERROR, msg);
    }

    /**
     * Logging info
     * 
     * @param msg
     */
    public static void info(String msg) {
        log.log(INFO, msg);
    }

    /**
     * Logging debug
     * 
     * @param msg
     */
    public static void debug(String msg) {
        log.log(DEBUG, msg);
    }

    /**
     * Logging warning
     * 
     * @param msg
     */
    public static void warning(String msg) {
        log.log(WARNING, msg);
    }

    /**
     * Metodo di logging principale
     * 
     * @param level
     *            Il livello di logging
     * @param msg
     *            Il messaggio
     */
	private void log(final LogLevel level, final String msg) {
		this.rawLog.log(level, msg);
	}
}
