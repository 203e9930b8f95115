/*
 * Runs the minimax AI end to end under Robolectric: four-move searches on crafted boards, a
 * reflective look at its knowledge after a search, the background Computer polled until it
 * finishes, and the in-app test driver read back through the captured log.
 */
package com.lanlerex.stratego.free.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanlerex.stratego.free.ValidMoveChecker;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardFactory;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.test.TestDriver;
import com.lanlerex.stratego.free.test.TestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The minimax AI: its search, its background runner and the in-app check runner.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void fourMoveSearchTakesTheFlagAndKeepsOutOfTheLake() {
        AIBoard flagNextDoor = TestUtils.createBoard(new AIPiece[][] {
                { TestUtils.B1, TestUtils.B3, TestUtils.B3, TestUtils.B2, TestUtils.B2 },
                { TestUtils.__, TestUtils.BB, TestUtils.BF, TestUtils.BB, TestUtils.RT },
                { TestUtils.__, TestUtils.__, TestUtils.__, TestUtils.__, TestUtils.__ },
                { TestUtils.__, TestUtils.RB, TestUtils.RF, TestUtils.RB, TestUtils.__ },
                { TestUtils.__, TestUtils.__, TestUtils.BT, TestUtils.R2, TestUtils.R2 } });
        // The whole search at MOVES_4 must return exactly this one move on this board.
        assertEquals(AIMove.fromString(Color.BLUE, "4,2 3,2"), new AI(AIDifficulty.MOVES_4).chooseMove(flagNextDoor));

        AIBoard acrossTheLake = TestUtils.createBoard(new AIPiece[][] {
                { TestUtils.__, TestUtils.__, TestUtils.__, TestUtils.__, TestUtils.__ },
                { TestUtils.__, TestUtils.BB, TestUtils.BF, TestUtils.BB, TestUtils.__ },
                { TestUtils.__, TestUtils.R1, TestUtils.__, TestUtils.B3, TestUtils.__ },
                { TestUtils.__, TestUtils.RB, TestUtils.RF, TestUtils.RB, TestUtils.__ },
                { TestUtils.__, TestUtils.__, TestUtils.__, TestUtils.__, TestUtils.__ } });
        // Only this one move is ruled out; any other choice the search makes passes.
        assertNotEquals(AIMove.fromString(Color.BLUE, "2,3 2,1"), new AI(AIDifficulty.MOVES_4).chooseMove(acrossTheLake));
    }

    @Test
    public void searchUndoesEveryRevealItCounts() throws ReflectiveOperationException {
        AIBoard board = TestUtils.createBoard(new AIPiece[][] {
                { TestUtils.b4, TestUtils.b3, TestUtils.BF, TestUtils.b5, TestUtils.b6 },
                { TestUtils.r5, TestUtils.b2, TestUtils.b6, TestUtils.r3, TestUtils.__ },
                { TestUtils.r4, TestUtils.r6, TestUtils.__, TestUtils.b4, TestUtils.r5 },
                { TestUtils.__, TestUtils.__, TestUtils.r2, TestUtils.r6, TestUtils.__ },
                { TestUtils.__, TestUtils.r3, TestUtils.RF, TestUtils.__, TestUtils.__ } });
        AI ai = new AI(AIDifficulty.MOVES_4);
        ai.chooseMove(board);
        // The knowledge is private, so it is read by reflection; renaming the field makes this
        // throw NoSuchFieldException.
        Field knowledgeField = AI.class.getDeclaredField("computerKnowledge");
        knowledgeField.setAccessible(true);
        ComputerKnowledge knowledge = (ComputerKnowledge) knowledgeField.get(ai);
        // Facts rebuilt from the board are compared colour by colour with the knowledge left after
        // the search, so a reveal applied during the search and never undone shows up as a lower
        // unrevealed count.
        for (Color color : Color.values()) {
            assertEquals(RankFacts.fromBoard(board, color).getTotalUnrevealedCount(),
                    knowledge.getRankFacts(color).getTotalUnrevealedCount());
        }
    }

    @Test
    public void backgroundComputerReturnsALegalBlueMove() throws InterruptedException {
        Board board = BoardFactory.createBasicSmallBoard();
        Computer computer = new Computer(board.getPiecesArray(), AIDifficulty.MOVES_4, BoardSize.SMALL);
        // chooseMove only starts the work: hasStarted is already true on return, and the move is
        // read once isDone turns true.
        computer.chooseMove();
        assertTrue(computer.hasStarted());
        // There is no timeout, so a search that never finishes hangs the test instead of failing
        // it.
        while (!computer.isDone()) {
            Thread.sleep(10);
        }
        AIMove move = computer.getComputerMove();
        // The move must start on a blue piece and be legal on the game board itself.
        assertEquals(Color.BLUE, board.getPiece(move.getSourcePosition()).getColor());
        assertTrue(new ValidMoveChecker().isValidMove(board, move.getSourcePosition(), move.getDestPosition()));
    }

    @Test
    public void inAppChecksRunToTheirTotals() {
        // Clears earlier entries so the first TestResults line read is this run's own.
        ShadowLog.clear();
        TestDriver.runTests();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TestResults")) {
            lines.add(item.msg);
        }
        // The first line must give a count, such as "Running 40 tests.", and the last must be the
        // pass message, so a failure reported at the end fails this test.
        assertTrue(lines.get(0).matches("Running \\d+ tests\\."));
        assertEquals("All tests passed!", lines.get(lines.size() - 1));
    }
}
