package com.lanlerex.stratego.free.computer;

import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.ValidMoveChecker;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.computer.goal.Goal;
import com.lanlerex.stratego.free.computer.goal.GoalGenerator;
import com.lanlerex.stratego.free.computer.goal.GoalMoveGenerator;
import com.lanlerex.stratego.free.computer.rule.MoveRule;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Move;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks the computer's move by weighing two sources: a goal from GoalGenerator that
 * GoalMoveGenerator turns into a move, and a MoveRule score for every legal move from
 * MoveGenerator. chooseMove takes the goal move only if its probability is strictly greater than
 * the best rule score. sameGoalCount and previousGoal carry over between calls, so a goal
 * destination that keeps repeating is eventually suppressed for a few turns.
 */
public class RuleEngine {

    private Board board;
    private ValidMoveChecker validMoveChecker;
    private MoveGenerator moveGenerator;
    private final Random random = new Random();
    private final MoveRule moveRule;
    private GoalGenerator goalGenerator;
    private GoalMoveGenerator goalMoveGenerator;
    /**
     * Number of consecutive calls with the same goal destination; a negative value counts down a
     * pause during which no goal is used.
     */
    private int sameGoalCount = 0;
    private Goal previousGoal = null;

    public RuleEngine(Board board, Computer computer) {
        this.board = board;
        validMoveChecker = new ValidMoveChecker();
        moveGenerator = new MoveGenerator();
        moveRule = new MoveRule(computer);
        goalGenerator = new GoalGenerator(board);
        goalMoveGenerator = new GoalMoveGenerator(board, computer);
    }

    public Move chooseMove(Color computerColor) {
        // Generate next goal
        Goal goal;
        goal = goalGenerator.generateBestGoal(Color.BLUE);

        // During a pause the goal is generated but discarded. Starting from -5, the next five
        // calls step the count up to 0 with no goal.
        if (sameGoalCount < 0) {
            // Waiting a few turns before resuming goal search
            sameGoalCount++;
            goal = null;
        } else {
            // Prevent same goal from being chosen too often
            if (previousGoal != null && goal != null &&
                    goal.getDestPosition().equals(previousGoal.getDestPosition())) {
                sameGoalCount++;
            } else {
                sameGoalCount = 0;
            }
            // The count is 0 on the first call with a destination and rises by one per repeat, so
            // the seventh consecutive call with the same destination reaches 6 and starts the
            // pause.
            if (sameGoalCount >= 6) {
                if (Game.GAME_MODE.isDebug()) {
                    System.out.println("Same GOAL for too long. Taking a break");
                }
                sameGoalCount = -5; // wait 5 turns before looking for goals
                goal = null;
            }
        }

        // Generate rule-based moves, choose next move based on best probability
        List<MoveProbability> moveProbabilities =
                getMoveProbabilities(Color.BLUE);

        MoveProbability goalProbability = null;
        if (goal != null) {
            goalProbability = goalMoveGenerator.getNextMove(goal);
        }
        // Ties go to the rule-based move because the comparison below is strict.
        MoveProbability bestMoveProbability =
                getBestMoveProbability(moveProbabilities);

        boolean moveGoal = false;
        if (goalProbability != null
                && goalProbability.getProbability()
                > bestMoveProbability.getProbability()) {
            moveGoal = true;
        }

        if (Game.GAME_MODE.isDebug()) {
            if (goalProbability != null) {
                System.out.println((moveGoal ? "* " : "") + " GOAL: "
                        + goalProbability.getMove().getAttacker() +
                        " from " + goal.getSourcePosition() + " to " +
                        goal.getDestPosition() + ": " +
                        goalProbability.getProbability());
            }
            for (MoveProbability mp : moveProbabilities) {
                String star = "";
                if (mp == bestMoveProbability && !moveGoal) {
                    star = "* ";
                }
                System.out.println(star + mp);
            }
            System.out.println("*****END OF TURN*****");
        }
        // Storing goal even when it was set to null means the repeat count restarts from 0 after a
        // pause.
        previousGoal = goal;
        return (moveGoal ? goalProbability.getMove() : bestMoveProbability.getMove());
    }

    private List<MoveProbability> getMoveProbabilities(Color computerColor) {
        List<Move> moves = moveGenerator.getAllPossibleMoves(board, computerColor);
        List<MoveProbability> moveProbabilities = new ArrayList<>();

        // evaluate moves in random order so ties are broken randomly
        while (!moves.isEmpty()) {
            // Removing a random element each time shuffles the evaluation order. Since
            // getBestMoveProbability keeps the first of equal scores, ties are broken randomly.
            moveProbabilities.add(runRule(moves.remove(random.nextInt(moves.size()))));
        }

        return moveProbabilities;
    }

    /**
     * Returns null for an empty list. The null check accepts the first entry whatever its score;
     * scores 0.3, 0.7, 0.7 yield the first 0.7.
     */
    private MoveProbability getBestMoveProbability(List<MoveProbability> moveProbabilities) {
        double highProb = 0;
        MoveProbability bestMoveProb = null;

        for (MoveProbability mp : moveProbabilities) {
            double prob = mp.getProbability();
            if (bestMoveProb == null || prob > highProb) {
                highProb = prob;
                bestMoveProb = mp;
            }
        }
        return bestMoveProb;
    }

    /**
     * Scores one move against this engine's board; Computer.generateMoveProbabilities also uses it
     * for single moves.
     */
    public MoveProbability runRule(Move move) {
        return moveRule.runRule(move, board);
    }

}
