package iec.flychicken.en.hd;

public class Menu {
	static int status; // 0: the main menu is on screen

	public void releaseRes() {
		status = 0;
	}
}
