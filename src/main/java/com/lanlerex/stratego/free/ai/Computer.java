/*
 * Runs the AI's move search on one background daemon thread and lets the caller poll for the
 * result. chooseMove converts the Piece grid into an AIBoard and submits a ComputerCallable.
 * hasStarted and isDone report on the pending Future, and getComputerMove blocks until the move is
 * ready, then clears the Future so another search can start.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Piece;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class Computer {
    private final Piece[][] pieces;
    private final AIBoardFactory aiBoardFactory;
    private boolean moveChosen = false;
    private AIDifficulty difficulty;
    /**
     * With a single worker thread, searches run one at a time; daemon threads do not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1, new DaemonThreadFactory());
    private final BoardSize boardSize;
    private Future<AIMove> computerFutureMove;
    private AIMove move;

    public Computer(Piece[][] pieces, AIDifficulty difficulty, BoardSize boardSize) {
        this.aiBoardFactory = new AIBoardFactory();
        this.pieces = pieces;
        this.difficulty = difficulty;
        this.boardSize = boardSize;
    }

    public void chooseMove() {
        // The AIBoard is built on the caller's thread; only the search itself runs on the worker.
        AIBoard aiBoard = aiBoardFactory.createAIBoard(pieces, boardSize);
        computerFutureMove = executor.submit(new ComputerCallable(aiBoard, difficulty));
    }

    public boolean hasStarted() {
        return computerFutureMove != null;
    }

    public boolean isDone() {
        return computerFutureMove != null && computerFutureMove.isDone();
    }

    public AIMove getComputerMove() {
        try {
            // Blocks until the search finishes and must follow chooseMove, since
            // computerFutureMove is null otherwise; checked exceptions are rethrown as
            // IllegalArgumentException with the cause attached.
            AIMove move = computerFutureMove.get();
            computerFutureMove = null;
            return move;
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalArgumentException("Error getting computer's move: " + e.getMessage(), e);
        }

    }

    public void pause() {
        // Only drops the Future reference, so hasStarted and isDone become false; the submitted
        // task is not cancelled.
        computerFutureMove = null;
    }

    public void resume() {

    }

    private static class ComputerCallable implements Callable<AIMove> {
        private AIBoard board;
        private AIDifficulty difficulty;

        public ComputerCallable(AIBoard board, AIDifficulty difficulty) {
            this.board = board;
            this.difficulty = difficulty;
        }

        @Override
        public AIMove call() {
            // Sets the worker thread to background priority through the Android Process API before
            // the search begins.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            AI ai = new AI(difficulty);
            return ai.chooseMove(board);
        }
    }

    private class DaemonThreadFactory implements ThreadFactory {
        @Override public Thread newThread(Runnable runnable) {
            Thread thread = Executors.defaultThreadFactory().newThread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }

}
