/*
 * Holds a fixed set of ThreadWorkers and one queue of Work shared by all of them. Works added with
 * addWork are taken in FIFO order by whichever worker polls first. pause and stop only set flags,
 * which each worker reads at its next loop.
 */
package com.rentatro;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WorkManager {

    List<ThreadWorker> workerList = new ArrayList<ThreadWorker>();
    ConcurrentLinkedQueue<Work> workToDo = new ConcurrentLinkedQueue<Work>();

    public WorkManager(int threadPoolSize) {
        for (int i = 0; i < threadPoolSize; i++) {
            workerList.add(new ThreadWorker(this));
        }
    }

    public void addWork(Work work) {
        this.workToDo.add(work);
    }

    public Work getWork() {
        // Returns null when the queue is empty, and workers treat that as nothing to do.
        return this.workToDo.poll();
    }

    public void pause() {
        for (ThreadWorker indexWorker : workerList) {
            indexWorker.setPause(true);
        }
    }

    public void stop() {
        for (ThreadWorker indexWorker : workerList) {
            indexWorker.setRunning(false);
        }
    }

    public int getWorkerFreeNumber() {
        int ret = 0;
        for (ThreadWorker workerIndex : workerList) {
            if (workerIndex.getStatus() == ThreadWorker.FREE) {
                ret++;
            }
        }
        return ret;
    }
}
