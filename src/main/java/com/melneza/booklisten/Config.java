/*
 * Loads config.properties from the classpath once, during class initialization, and answers
 * lookups from it. A missing or unreadable file makes that initialization throw, so the first use
 * of Config, or of Constants which reads it, fails.
 */
package com.melneza.booklisten;

import java.io.InputStream;
import java.util.Properties;

public class Config {
	private static Properties prop;
	static {
		InputStream in = null;
		try {
			try {
				in = Config.class.getClassLoader().getResourceAsStream("config.properties");
				if(in == null) {
					throw new RuntimeException("Can not found file config.properties!");
				}
				prop = new Properties();
				prop.load(in);
			}finally{
				if(in != null) in.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	private Config() {}

	public static String get(String key) {
		return prop.getProperty(key);
	}

	public static String get(String key, String def) {
		return prop.getProperty(key, def);
	}
	
}
