// Stand-in for Play Games v2 (com.google.android.gms.games), used only so the SDK's code can run.
package com.google.android.gms.games;

import android.net.Uri;

/** A snapshot of the signed-in player, taken when getCurrentPlayer() was called. */
public final class Player {
    private final String playerId;
    private final String displayName;
    private final boolean hasImage;
    private final long retrievedTimestamp;
    /**
     * The same for every player, while Play Games derives level info from the player's experience
     * points.
     */
    private final PlayerLevelInfo levelInfo = new PlayerLevelInfo(1, 2, false);

    Player(String playerId, String displayName, boolean hasImage, long retrievedTimestamp) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.hasImage = hasImage;
        this.retrievedTimestamp = retrievedTimestamp;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PlayerLevelInfo getLevelInfo() {
        return levelInfo;
    }

    /** No relationship info is modelled. */
    public Object getRelationshipInfo() {
        return null;
    }

    /** No current-player info is modelled. */
    public Object getCurrentPlayerInfo() {
        return null;
    }

    public Uri getBannerImageLandscapeUri() {
        return imageUri("banner-landscape");
    }

    public Uri getBannerImagePortraitUri() {
        return imageUri("banner-portrait");
    }

    /** Null when the player has no profile image. */
    public Uri getHiResImageUri() {
        return hasImage ? imageUri("hires") : null;
    }

    /** Null when the player has no profile image. */
    public Uri getIconImageUri() {
        return hasImage ? imageUri("icon") : null;
    }

    public long getRetrievedTimestamp() {
        return retrievedTimestamp;
    }

    /** The stand-in gives every player the same title. */
    public String getTitle() {
        // Play Games instead returns the player's own title, which can be null.
        return "Player";
    }

    private Uri imageUri(String kind) {
        return Uri.parse("https://playgames.invalid/images/" + Uri.encode(playerId) + "/" + kind + ".png");
    }
}
