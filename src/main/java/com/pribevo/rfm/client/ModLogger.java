/*
 * Sets up a mod logger that writes to its own timestamped file under logs/maophone_trial/ and
 * exposes it through static fields, and also builds the about page's credits text. Reading LOGGER
 * during class initialization calls getLogger, which runs initLogger once and caches the result in
 * logger. initLogger registers a file appender and a logger configuration with the running log4j
 * context, and only then asks LogManager for the logger by name. ModLog forwards to that same
 * logger.
 */
package com.pribevo.rfm.client;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ModLogger {
    public static final String MOD_NAME = "MaoPhone";
    public static final com.pribevo.rfm.lib.ModInfo.VersionType VERSION_TYPE = com.pribevo.rfm.lib.ModInfo.VersionType.RELEASE;
    /**
     * Has no initializer, so it stays null until getLogger fills it; an explicit "= null" placed
     * after LOGGER would wipe the cached logger during class setup.
     */
    private static Logger logger;
    public static final Logger LOGGER = getLogger();
    /**
     * This is a constant string, so initLogger can use it even though it is declared after LOGGER,
     * whose initializer runs first.
     */
    private static final String LOG_DIR = "logs/maophone_trial/";

    /**
     * The first call runs initLogger, and every later call returns the cached logger.
     */
    public static Logger getLogger() {
        if (logger == null) {
            initLogger();
        }
        return logger;
    }

    private static void initLogger() {
        File dir = new File(LOG_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // The timestamp has one-second resolution, so two runs started within the same second
        // share one file name, and withAppend(false) below makes the later run overwrite that
        // file.
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"));
        String logFile = LOG_DIR + "maophone_trial" + "_" + time + ".log";
        // The cast needs log4j-core as the backing implementation, because only its LoggerContext
        // exposes the configuration that is edited here.
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        Configuration config = context.getConfiguration();
        PatternLayout layout = PatternLayout.newBuilder()
                .withPattern("[%d{yyyy-MM-dd_HH:mm:ss.SSS}] [%t/%level] [%logger]: %msg%n")
                .withConfiguration(config)
                .build();

        FileAppender appender = FileAppender.newBuilder()
                .setName("maophone_trialFile")
                .withFileName(logFile)
                .setLayout(layout)
                .withAppend(false)
                .setConfiguration(config)
                .build();
        // Log4j appenders only handle events once they have been started, so the appender is
        // started before it is attached.
        appender.start();

        config.addAppender(appender);
        LoggerConfig loggerConfig = new LoggerConfig.Builder()
                .withAdditivity(false)
                .withLevel(Level.ALL)
                .withLoggerName("maophone_trialLogger")
                .withIncludeLocation("true")
                .withRefs(new AppenderRef[]{})
                .withProperties(null)
                .withConfig(config)
                .withtFilter(null)
                .build();
        loggerConfig.addAppender(appender, Level.ALL, null);
        // With additivity set to true, events sent to this logger reach the file appender and are
        // also passed on to the appenders of parent loggers.
        loggerConfig.setAdditive(true);
        config.addLogger("maophone_trial", loggerConfig);
        // updateLoggers applies the edited configuration to existing loggers, and getLogger below
        // then resolves "maophone_trial" against the config registered under that name.
        context.updateLoggers(config);
        logger = LogManager.getLogger("maophone_trial");
        logger.info("| {} Logger init finished |", "maophone_trial");
    }

    /**
     * The about page's text: the credits headings, with the mod id and the author after theirs.
     */
    public static Component getAboutLines() {
        MutableComponent text = Component.m_237113_("");
        String[] keys = {"credits.info_01", "credits.info_02", "credits.info_03", "credits.info_04",
                "credits.info_05", "credits.info_06", "credits.info_06.01", "credits.info_06.02", "credits.info_07"};
        // Lines come out in the order of keys, and every line, including the last one, ends with a
        // newline.
        for (String key : keys) {
            text.m_7220_(Translator.translate(MessageType.GUI, key));
            if (key.equals("credits.info_01")) {
                text.m_130946_(": maophone_trial");
            } else if (key.equals("credits.info_02")) {
                text.m_130946_(": SampleMaker");
            }
            text.m_130946_("\n");
        }
        return text;
    }

    /**
     * Short calls onto the mod's logger.
     */
    public static class ModLog {
        /**
         * Reading this field makes sure ModLogger is initialized first, so the file logger exists
         * before any call here runs.
         */
        public static final Logger LOGGER = ModLogger.LOGGER;

        /**
         * Messages use log4j's {} placeholders, filled from args in order; for example,
         * info("loaded {} items", 3) logs "loaded 3 items".
         */
        public static void info(String message, Object... args) {
            LOGGER.info(message, args);
        }

        public static void debug(String message, Object... args) {
            LOGGER.debug(message, args);
        }

        public static void warn(String message, Object... args) {
            LOGGER.warn(message, args);
        }

        public static void error(String message, Object... args) {
            LOGGER.error(message, args);
        }
    }
}
