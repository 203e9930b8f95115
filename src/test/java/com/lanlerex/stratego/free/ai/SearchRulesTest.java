/*
 * Checks how an AIBoard applies each battle result to a copy of itself and how ComputerKnowledge
 * counts a battle's reveals and takes them back, on one board where blue's five stands directly
 * above red's four.
 */
package com.lanlerex.stratego.free.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import org.junit.Test;

/**
 * The board moves and the revealed-piece bookkeeping the search rests on.
 */
public class SearchRulesTest {
    private final AIPiece blueFive = new AIPiece(Rank.FIVE, Color.BLUE);
    /**
     * Red's moved count starts at 1 in the reveal test, and this is the only red piece built with
     * the two extra arguments.
     */
    private final AIPiece redFour = new AIPiece(Rank.FOUR, Color.RED, false, true);
    private final AIPiece redFlag = new AIPiece(Rank.FLAG, Color.RED);

    private AIBoard board() {
        // Rows come first, so getPiece(1, 0) is row 1, column 0: the five attacks straight down
        // onto the four, and the flag keeps one red piece on the board whatever happens to the
        // four.
        return new AIBoard(5, Color.BLUE, new AIPiece[][] {
                { null, null, null, null, null },
                { blueFive, null, null, null, null },
                { redFour, null, null, null, null },
                { null, null, null, null, null },
                { redFlag, null, null, null, null } });
    }

    /**
     * The outcome is passed in, not worked out from the ranks, so one pair of pieces can be run
     * through every result.
     */
    private static AIMove attack(Result result) {
        return new AIMove(Color.BLUE, new Position(1, 0), new Position(2, 0), result);
    }

    @Test
    public void movesLeaveTheBoardByTheirResult() {
        AIBoard board = board();
        AIBoard moved = board.cloneAndMovePiece(new AIMove(Color.BLUE, new Position(1, 0), new Position(0, 0),
                Result.NO_ONE_DIES));
        assertSame(blueFive, moved.getPiece(0, 0));
        assertNull(moved.getPiece(1, 0));
        assertSame("the original board is untouched", blueFive, board.getPiece(1, 0));

        AIBoard won = board.cloneAndMovePiece(attack(Result.DEFENDER_DIES));
        assertSame(blueFive, won.getPiece(2, 0));
        // Red starts with the four and the flag; only the flag is left.
        assertEquals(1, won.getRedPieces().size());

        AIBoard lost = board.cloneAndMovePiece(attack(Result.ATTACKER_DIES));
        assertSame(redFour, lost.getPiece(2, 0));
        assertTrue(lost.getBluePieces().isEmpty());

        AIBoard traded = board.cloneAndMovePiece(attack(Result.BOTH_DIE));
        assertNull(traded.getPiece(2, 0));
        assertNull(traded.getPiece(1, 0));
    }

    @Test
    public void revealedSurvivorsAreCountedAndUndone() {
        AIBoard board = board();
        ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
        RankFacts red = knowledge.getRankFacts(Color.RED);
        RankFacts blue = knowledge.getRankFacts(Color.BLUE);
        assertEquals(2, red.getTotalUnrevealedCount());
        assertEquals(1, red.getTotalUnrevealedHasMovedCount());

        // ATTACKER_DIES leaves the red four standing, so only the defender counts as newly
        // revealed.
        RevealedResult defenderSurvives = board.getRevealedResult(attack(Result.ATTACKER_DIES));
        assertTrue(defenderSurvives.isDefenderNewlyRevealed());
        assertFalse(defenderSurvives.isAttackerNewlyRevealed());
        // Red's counts drop from 2 to 1 and from 1 to 0 as the moved four is revealed; blue's one
        // piece stays unrevealed.
        knowledge.updateRevealed(defenderSurvives, Color.BLUE);
        assertEquals(1, red.getTotalUnrevealedCount());
        assertEquals(0, red.getTotalUnrevealedHasMovedCount());
        assertEquals(1, blue.getTotalUnrevealedCount());
        knowledge.undoRevealed(defenderSurvives, Color.BLUE);
        assertEquals(2, red.getTotalUnrevealedCount());
        assertEquals(1, red.getTotalUnrevealedHasMovedCount());

        // Now the five wins: blue drops from 1 to 0 while red stays at 2, since the four that dies
        // is not counted as revealed.
        RevealedResult attackerSurvives = board.getRevealedResult(attack(Result.DEFENDER_DIES));
        knowledge.updateRevealed(attackerSurvives, Color.BLUE);
        assertEquals(0, blue.getTotalUnrevealedCount());
        assertEquals(2, red.getTotalUnrevealedCount());
        knowledge.undoRevealed(attackerSurvives, Color.BLUE);
        assertEquals(1, blue.getTotalUnrevealedCount());
        assertEquals(1, blue.getTotalUnrevealedHasntMovedCount());
    }

    @Test
    public void aTradeIsNoWin() {
        RankFacts red = RankFacts.fromBoard(board(), Color.RED);
        assertEquals(1.0, new RankProbabilities(redFlag, red).getWinProbability(Rank.FOUR), 1e-9);
    }
}
