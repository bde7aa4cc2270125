// Stand-in for the studio's feed of its other games: no feed is read. The newest-game table gets
// one game and the new-games table two, each with a blank placeholder icon that links to the
// studio's address.
package com.quanetro.carscardmatch.stubs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quanetro.carscardmatch.CarsCardMatch;
import com.quanetro.carscardmatch.NewestGamesFetch;
import com.quanetro.carscardmatch.elements.Banner;
import com.quanetro.carscardmatch.elements.BannerNewGame;

public class PlaceholderNewestGamesFetch implements NewestGamesFetch {
    @Override
    public void fetchGamesAndPutInHeader (String gameName, Banner newGamesTable, Banner newestGameTable) {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.SKY);
        pixmap.fill();
        TextureRegion icon = new TextureRegion(new Texture(pixmap));
        pixmap.dispose();

        float scale = CarsCardMatch.screenScale.y;

        newestGameTable.add(new BannerNewGame(icon, "http://toons.example").getButton()).size(355f * scale, 64f * scale);
        newestGameTable.row();
        // Leaves room for the new-game button (74 high, 2 above it) that GameScreen adds below.
        newestGameTable.setSize(355f * scale, 140f * scale);

        // GameScreen shows the new games only when the table holds more than one child.
        for (int i = 0; i < 2; i++) {
            newGamesTable.add(new BannerNewGame(icon, "http://toons.example", true).getButton()).size(204f * scale, 64f * scale).padLeft(4f * scale).padRight(4f * scale);
        }
        newGamesTable.setSize(416f * scale, 64f * scale);
    }
}
