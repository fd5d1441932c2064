/*
 * Carries the full generic type HashMap of String to GameData, so Gson in
 * LevelRepository.loadGames can build typed entries.
 */
package app.levels;

import com.google.gson.reflect.TypeToken;
import com.zenveza.braingame.hh.game.GameData;

import java.util.HashMap;

public class GameDataTypeToken extends TypeToken<HashMap<String, GameData>> {
}
