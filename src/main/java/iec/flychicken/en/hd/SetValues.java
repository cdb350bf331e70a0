/*
 * Static sizes, offsets and speeds shared by the game, set by display width at start.
 */
package iec.flychicken.en.hd;

public class SetValues {
	static float scaleTimeX = 1, scaleTimeY = 1;
	static int Fontsize, addspeed, bigsize, caonum, eyeX, eyeY, hsy, jc3x, jcspeed, jindux, mainStrY, maxnum,
			menuStrX, menuStrY, menuY, modelockOff, modex, modey, nhsx, nhsy, plainX, scoreX1, scoreY1, scorejx,
			shifankuangY, softX, softjx, speed, textH, textW, textY, xingxingx, xingxingy, zhongli;
}
