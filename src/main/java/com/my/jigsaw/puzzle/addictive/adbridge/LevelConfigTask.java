package com.my.jigsaw.puzzle.addictive.adbridge;

import com.my.jigsaw.puzzle.addictive.data.LevelData;
import com.my.jigsaw.puzzle.addictive.service.LevelVersionService;

/**
 * Fetches level config in the background; the result is not used after completion.
 */
final class LevelConfigTask extends b.b.d.f.g_2<Void, Void, LevelData> {
    final int level;

    LevelConfigTask(int level) {
        this.level = level;
    }

    @Override
    protected LevelData a(Void... voids) {
        return new LevelVersionService(LevelBridge.getContext()).requestLevelConfig(String.valueOf(level));
    }

    @Override
    protected void b(LevelData levelData) {
        super.b(levelData);
    }
}
