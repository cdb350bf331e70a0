/*
 * Static screen width and height, set when the game starts.
 */
package iec.flychicken.en.hd;

public class Set {
	static int width;
	static int height;
}
