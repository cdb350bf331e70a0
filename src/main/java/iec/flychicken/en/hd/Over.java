package iec.flychicken.en.hd;

public class Over {
	boolean shownhs; // the game-over screen shows a new high score
}
