package com.quanetro.carscardmatch;

import com.quanetro.carscardmatch.elements.Banner;

/**
 * The studio's feed of its other games, handed in by the platform's launcher. It fills the two
 * tables that the game screen's header banner shows.
 */
public interface NewestGamesFetch {
    /**
     * Fills the two banners handed in, in place, and returns nothing.
     */
    void fetchGamesAndPutInHeader (String gameName, Banner newGamesTable, Banner newestGameTable);
}
