/*
 * Background task started by LevelBridge.reqLevelCf; it fetches level data for the first level of
 * a 200-level block through LevelVersionService, passing "0" as the second argument.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import com.my.jigsaw.puzzle.addictive.data.LevelData;
import com.my.jigsaw.puzzle.addictive.service.LevelVersionService;

final class LevelConfigTask extends sdk.base.util.task.BackgroundTask<Void, Void, LevelData> {
    final int level;

    LevelConfigTask(int level) {
        this.level = level;
    }

    @Override
    protected LevelData runInBackground(Void... voids) {
        return new LevelVersionService(LevelBridge.getContext()).execute(String.valueOf(level), "0");
    }

    @Override
    protected void onComplete(LevelData levelData) {
        super.onComplete(levelData);
    }
}
