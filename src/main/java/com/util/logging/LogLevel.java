package com.util.logging;

import java.util.logging.Level;

/**
 * Estensione di {@link Level} al fine di definire livelli personalizzatti
 * 
 *
 */
public class LogLevel extends Level {

    private static final long serialVersionUID = -3118258692068337260L;

    /**
     * Public here, unlike Level's protected constructor, so levels can be created outside a
     * subclass.
     */
    public LogLevel(String name, int level) {
        super(name, level);
    }
}
