// Stand-in for Play Games: the leaderboard intent opens nothing outside the app, and submitted
// scores are kept here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static class LeaderboardsApi {
		public final List<Long> submittedScores = new ArrayList<Long>();

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
		}

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (client.isConnected())
				submittedScores.add(score);
		}
	}
}
