package com.cynovia.common;

/**
 * Print, PrintError and PrintWarning have empty bodies, so these calls output nothing.
 */
public class Log {
	public static final boolean DEBUG = false;
	private static String tag = "Seed9";

	public static void SetTagString(String tagName)
	{
		tag = tagName;
	}

	public static void Print(String msg)
	{
	}

	public static void PrintError(String msg)
	{
	}

	public static void PrintWarning(String msg)
	{
	}
}
