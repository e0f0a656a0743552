package com.nortalor.flow.game;

import java.nio.ByteBuffer;

/**
 * One level's saved result; SavedGameScores keeps it under the level's id and writes it with
 * getBytes.
 */
public class GameScore {

	public int user_score = 0;
	public int high_score = 0;
	public int hasPlayed = 0;
	public long hiscore_updated = 0;

	public static byte[] getBytes(GameScore gs) {
		return ByteBuffer.allocate(20).putInt(gs.user_score).putInt(gs.high_score)
				.putInt(gs.hasPlayed).putLong(gs.hiscore_updated).array();
	}

	public static GameScore createFromBytes(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		GameScore gs = new GameScore();
		gs.user_score = buffer.getInt();
		gs.high_score = buffer.getInt();
		gs.hasPlayed = buffer.getInt();
		gs.hiscore_updated = buffer.getLong();
		return gs;
	}
}
