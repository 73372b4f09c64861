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

public class ModLogger {
    private static Logger logger;
    private static final String LOG_DIR = "logs/maophone_trial/";

    public static Logger getLogger() {
        // The first call builds the file logger. Every later call returns the same instance.
        if (logger == null) {
            initLogger();
        }
        return logger;
    }

    private static void initLogger() {
        // The relative path resolves against the process working directory.
        File dir = new File(LOG_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // The file name is stamped to the second. Because append is off, a second init within the
        // same second overwrites that file.
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"));
        String logFile = LOG_DIR + "maophone_trial" + "_" + time + ".log";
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
        // The appender is started before it is attached, so it can accept events as soon as the
        // loggers update.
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
        // This replaces the withAdditivity(false) above, so events also reach the parent loggers'
        // appenders.
        loggerConfig.setAdditive(true);
        // The config is registered under the name passed to getLogger below. Loggers named under
        // "maophone_trial." inherit it too.
        config.addLogger("maophone_trial", loggerConfig);
        // Existing loggers keep their old config until this call applies the new one.
        context.updateLoggers(config);
        logger = LogManager.getLogger("maophone_trial");
        logger.info("| {} Logger init finished |", "maophone_trial");
    }
}
