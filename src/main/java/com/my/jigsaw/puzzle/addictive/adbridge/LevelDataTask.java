/*
 * Background task started by LevelBridge.requestLevelData; it passes both numbers as decimal
 * strings to LevelVersionService.execute, the first being the version id the caller supplied.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import com.my.jigsaw.puzzle.addictive.data.LevelData;
import com.my.jigsaw.puzzle.addictive.service.LevelVersionService;

final class LevelDataTask extends sdk.base.util.task.BackgroundTask<Void, Void, LevelData> {
    final int level;
    final int subLevel;
    LevelDataTask(int level, int subLevel) {
        this.level = level;
        this.subLevel = subLevel;
    }

    @Override
    protected LevelData runInBackground(Void... voids) {
        return new LevelVersionService(LevelBridge.getContext()).execute(String.valueOf(level), String.valueOf(subLevel));
    }
}
