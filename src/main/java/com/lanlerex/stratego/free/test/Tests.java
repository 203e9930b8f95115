/*
 * Runs scenario checks for the game AI on small 5x5 boards. Each method builds its own board from
 * a grid of piece constants with TestUtils.createBoard, then does one of four things: asks a new
 * AI at MOVES_4 difficulty for a move, reads ComputerKnowledge's flag prediction or rank
 * probabilities, scores both colors with EvaluationFunction, or computes a RevealedResult. No
 * board, AI or knowledge object is shared between methods, so they can run in any order. Failures
 * come back as a TestResult rather than an exception, and checks inside one method are chained
 * with and.
 */
package com.lanlerex.stratego.free.test;

import static com.lanlerex.stratego.free.test.TestUtils.*;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.ai.AI;
import com.lanlerex.stratego.free.ai.AIBoard;
import com.lanlerex.stratego.free.ai.AIDifficulty;
import com.lanlerex.stratego.free.ai.AIMove;
import com.lanlerex.stratego.free.ai.AIPiece;
import com.lanlerex.stratego.free.ai.ComputerKnowledge;
import com.lanlerex.stratego.free.ai.EvaluationFunction;
import com.lanlerex.stratego.free.ai.RevealedResult;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

/**
 * Every method is public, takes no arguments and returns a TestResult.
 */
public class Tests {
	public TestResult testCaptureFlag() {
		// Array rows are board rows from the top and columns run left to right, so the cell
		// written "r,c" in move strings, and Position(r,c) in later tests, is array[r][c].
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ B1, B3, B3, B2, B2 },
			{ __, BB, BF, BB, RT },
			{ __, __, __, __, __ },
			{ __, RB, RF, RB, __ },
			{ __, __, BT, R2, R2 }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// Moves are written as "row,col row,col" (from, then to): the blue ten (BT) at 4,2 moves
		// straight onto the red flag at 3,2, ending the game at once.
		return TestUtils.isExpectedMove(move, "4,2 3,2");
	}
	
	public TestResult testTenCaptureThree() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ B3, __, B3, B2, RT },
			{ B1, BB, BF, BB, __ },
			{ __, __, __, __, R2 },
			{ BT, RB, RF, RB, R2 },
			{ R3, __, __, __, R1 }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move goes down one row from 3,0 onto the occupied cell 4,0, where R3
		// stands.
		return TestUtils.isExpectedMove(move, "3,0 4,0");
	}
	
	public TestResult testEarlyCaptureFlag() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ B3, __, B3, B2, RT },
			{ B1, BB, BF, BB, __ },
			{ __, __, __, __, R2 },
			{ __, RB, RF, RB, R2 },
			{ R4, BT, __, __, __ }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step right from 4,1 into the empty cell 4,2, directly below
		// 3,2.
		return TestUtils.isExpectedMove(move, "4,1 4,2");
	}
	
	public TestResult testProlongGameComputerLoses() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, B3, R2, R4, __ },
			{ __, BB, BF, BB, __ },
			{ __, __, __, __, __ },
			{ __, RB, RF, RB, __ },
			{ __, BT, __, __, __ }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step right from 0,1 onto 0,2, the cell holding R2.
		return TestUtils.isExpectedMove(move, "0,1 0,2");
	}
	
	public TestResult testCantCrossLake() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, __, __, __ },
			{ __, BB, BF, BB, __ },
			{ __, R1, __, B3, __ },
			{ __, RB, RF, RB, __ },
			{ __, __, __, __, __ }
		});
		// isntExpectedMove inverts the check: the test passes for any chosen move except this one.
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The excluded move jumps from column 3 to column 1 along row 2, which would pass over the
		// empty cell 2,2 between them.
		return TestUtils.isntExpectedMove(move, "2,3 2,1");
	}
	
	public TestResult testGameOverNoPieces() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, __, __, __ },
			{ __, BB, BF, BB, __ },
			{ __, __, __, __, __ },
			{ __, RB, RF, RB, __ },
			{ R2, BT, __, __, __ }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step left from 4,1 onto 4,0, the cell holding R2.
		return TestUtils.isExpectedMove(move, "4,1 4,0");
	}
	
	public TestResult testGameOverPiecesTrapped() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, BB, __, __, __ },
			{ BB, __, __, __, __ },
			{ __, __, __, __, __ },
			{ RB, RB, __, __, __ },
			{ RT, RF, RB, B3, R2 }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step right from 4,3 onto 4,4, the cell holding R2.
		return TestUtils.isExpectedMove(move, "4,3 4,4");
	}

	/**
	 * Uses exactly the same board and expected move as testGameOverPiecesTrapped, so both tests
	 * pass or fail together.
	 */
	public TestResult testKillOtherPieceIfSpyAndNoTen() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, BB, __, __, __ },
			{ BB, __, __, __, __ },
			{ __, __, __, __, __ },
			{ RB, RB, __, __, __ },
			{ RT, RF, RB, B3, R2 }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		return TestUtils.isExpectedMove(move, "4,3 4,4");
	}

	public TestResult testKillBomb() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, __, B2, B1 },
			{ __, BB, BF, BB, __ },
			{ __, __, __, __, __ },
			{ B3, RB, RF, RB, __ },
			{ __, __, RB, R3, __ }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step right from 3,0 onto 3,1, the cell holding RB.
		return TestUtils.isExpectedMove(move, "3,0 3,1");
	}

	public TestResult testKillAvoidCapture() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, __, __, B1 },
			{ R1, BB, BF, BB, __ },
			{ R2, __, __, __, __ },
			{ B3, R2, RF, __, RB },
			{ __, RT, __, RB, RF }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step up from 3,0 onto 2,0, the cell holding R2.
		return TestUtils.isExpectedMove(move, "3,0 2,0");
	}
	
	public TestResult testTwoCaptureLongDistance() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, BB, __, __, BT },
			{ BB, B2, __, __, __ },
			{ __, __, __, __, R2 },
			{ __, __, __, __, RB },
			{ __, R1, __, RB, RF }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move goes down three rows in one move, from 1,1 through the empty cells 2,1
		// and 3,1 onto R1 at 4,1. The move generator must therefore offer multi-cell straight
		// moves for this piece, or the test cannot pass.
		return TestUtils.isExpectedMove(move, "1,1 4,1");
	}
	
	public TestResult testAvoidCapture() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, BB, __, __, __ },
			{ BB, B2, __, __, __ },
			{ __, __, __, __, R2 },
			{ __, __, __, __, RB },
			{ B3, RT, __, RB, RF }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step up from 4,0 into the empty cell 3,0, away from RT, which
		// sits beside it at 4,1.
		return TestUtils.isExpectedMove(move, "4,0 3,0");
	}

	public TestResult testSpyCaptureTen() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, BB, __, __, __ },
			{ BB, B2, __, __, __ },
			{ B1, __, __, __, R2 },
			{ RT, RB, __, __, RB },
			{ __, RB, __, RB, RF }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step down from 2,0 onto 3,0, the cell holding RT.
		return TestUtils.isExpectedMove(move, "2,0 3,0");
	}

	public TestResult testAvoidTenCapture() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, BB, __, __, __ },
			{ BB, B2, __, __, __ },
			{ BT, __, __, __, __ },
			{ R3, __, __, __, RB },
			{ R1, RB, __, RB, RF }
		});
		AIMove move = new AI(AIDifficulty.MOVES_4).chooseMove(board);
		
		// The expected move is one step right from 2,0 into the empty cell 2,1, leaving column 0,
		// where R3 sits just below at 3,0.
		return TestUtils.isExpectedMove(move, "2,0 2,1");
	}
	
	public TestResult testPredictFlagPositionAllRevealedExceptFlagRed() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, __, __, __, __ },
			{ B2, __, __, __, __ },
			{ __, __, __, __, __ },
			{ rF, __, __, __, RB },
			{ __, RB, __, RB, RT }
		});
		// initFromBoard builds the knowledge from the pieces as placed; no moves are played first.
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// Position(3,0) is the cell where rF is placed, so the prediction must land exactly on it.
		return TestUtils.assertEquals(new Position(3,0), knowledge.getPredictedFlagPosition(Color.RED));
	}
	
	public TestResult testPredictFlagPositionAllRevealedExceptFlagBlue() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ B3, __, __, __, __ },
			{ B2, __, __, bF, __ },
			{ __, __, __, __, __ },
			{ rF, __, __, __, RB },
			{ __, RB, __, RB, RT }
		});
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// This test asks about Color.BLUE, and Position(1,3) is the cell where bF is placed.
		return TestUtils.assertEquals(new Position(1,3), knowledge.getPredictedFlagPosition(Color.BLUE));
	}
	
	public TestResult testPredictFlagPositionBackMiddle() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, __, __, __, __ },
			{ B2, __, __, __, __ },
			{ __, __, __, __, __ },
			{ r2, __, rT, __, r2 },
			{ __, rB, rF, rB, r3 }
		});
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// Position(4,2) is the cell where rF is placed, in the middle of the bottom row.
		return TestUtils.assertEquals(new Position(4,2), knowledge.getPredictedFlagPosition(Color.RED));
	}
	
	public TestResult testPredictFlagPositionByProbability() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, __, __, __, __ },
			{ B2, __, __, __, __ },
			{ __, __, __, __, __ },
			{ rF, __, r2m, __, __ },
			{ __, __, r3m, r4m, __ }
		});
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// The prediction must pick 3,0, where rF is placed, over the cells holding r2m, r3m and
		// r4m.
		return TestUtils.assertEquals(new Position(3,0), knowledge.getPredictedFlagPosition(Color.RED));
	}
	
	public TestResult testRankProbabilityTwoUnknowns() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, __, __, __, __ },
			{ B2, __, __, __, __ },
			{ __, __, __, __, __ },
			{ __, __, r2, __, __ },
			{ __, R3, rF, __, __ }
		});
		// The returned knowledge is dropped and the probabilities are read back from the board's
		// pieces. The test therefore relies on initFromBoard writing rank probabilities onto those
		// pieces.
		ComputerKnowledge.initFromBoard(board);
		
		// The doubles are compared exactly. The piece at 3,2 must split evenly, 0.5 for TWO and
		// 0.5 for FLAG, and these two values sum to 1.
		return TestUtils.assertEquals(board.getPiece(3,2).getProbabilityOfRank(Rank.TWO), 0.5)
				.and(TestUtils.assertEquals(board.getPiece(3,2).getProbabilityOfRank(Rank.FLAG), 0.5));
	}
	
	public TestResult testRankProbabilityTwoMoved() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ BF, __, __, __, __ },
			{ B2, __, __, __, __ },
			{ __, __, __, __, __ },
			{ __, __, r2m, __, __ },
			{ __, R3, rF, __, r3m }
		});
		ComputerKnowledge.initFromBoard(board);
		
		// Three values are expected here. The pieces at 3,2 and 4,4 each get 0.5 for TWO, while
		// the piece at 4,2 gets FLAG with certainty, 1.0.
		return TestUtils.assertEquals(board.getPiece(3,2).getProbabilityOfRank(Rank.TWO), 0.5)
				.and(TestUtils.assertEquals(board.getPiece(4,4).getProbabilityOfRank(Rank.TWO), 0.5))
				.and(TestUtils.assertEquals(board.getPiece(4,2).getProbabilityOfRank(Rank.FLAG), 1.0));
	}
	
	public TestResult testPositionRewardCloseToFlag() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, R2, BF, __, __ },
			{ __, __, __, __, __ },
			{ __, __, __, __, __ },
			{ __, __, __, __, __ },
			{ B2, __, RF, __, __ }
		});
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// Both colors are scored against the same knowledge object, and only their order matters.
		// The assertion is strict, so equal scores fail.
		int blueScore = new EvaluationFunction().getPlayerScore(Color.BLUE, board, knowledge);
		int redScore = new EvaluationFunction().getPlayerScore(Color.RED, board, knowledge);
		
		return TestUtils.assertTrue(redScore > blueScore,
				"Red's position should score higher because he's closer to the flag.");
	}
	
	public TestResult testPositionRewardOneCloseToTen() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, BF, BT, R1 },
			{ __, __, __, __, __ },
			{ __, __, __, __, __ },
			{ B1, __, __, __, __ },
			{ __, RT, RF, __, __ }
		});
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// Same scoring scheme as the previous test, with one EvaluationFunction per color and a
		// strict comparison of the two scores.
		int blueScore = new EvaluationFunction().getPlayerScore(Color.BLUE, board, knowledge);
		int redScore = new EvaluationFunction().getPlayerScore(Color.RED, board, knowledge);
		
		return TestUtils.assertTrue(redScore > blueScore,
				"Red's position should score higher because his one is closer to the ten.");
	}
	
	public TestResult testPositionRewardThreeCloseToBomb() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, BF, BB, R3 },
			{ __, __, __, __, __ },
			{ __, __, __, __, __ },
			{ B3, __, __, __, __ },
			{ __, RB, RF, __, __ }
		});
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// The assertion message repeats the previous test's wording; this board differs, with R3
		// next to BB in the top row and B3 at 3,0.
		int blueScore = new EvaluationFunction().getPlayerScore(Color.BLUE, board, knowledge);
		int redScore = new EvaluationFunction().getPlayerScore(Color.RED, board, knowledge);
		
		return TestUtils.assertTrue(redScore > blueScore,
				"Red's position should score higher because his one is closer to the ten.");
	}
	
	public TestResult testRevealedReward() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, bF, bB, B3 },
			{ __, __, __, __, __ },
			{ __, __, __, __, __ },
			{ __, __, __, __, __ },
			{ __, __, rF, rB, r3 }
		});
		ComputerKnowledge knowledge = ComputerKnowledge.initFromBoard(board);
		
		// The two rows mirror each other in piece layout. Red has two lowercase constants to
		// blue's two plus one uppercase, so only those constants separate the scores.
		int blueScore = new EvaluationFunction().getPlayerScore(Color.BLUE, board, knowledge);
		int redScore = new EvaluationFunction().getPlayerScore(Color.RED, board, knowledge);
		
		return TestUtils.assertTrue(redScore > blueScore,
				"Red should have a higher score because he has less pieces revealed");
	}
	
	public TestResult testRevealedResult() {
		AIBoard board = TestUtils.createBoard(new AIPiece[][] {
			{ __, __, bF, bB, B3 },
			{ __, __, __, __, __ },
			{ __, __, __, __, __ },
			{ __, __, __, __, B2 },
			{ __, __, rF, rB, r3 }
		});
		// The AIMove arguments are the moving color, the from position, the to position and the
		// combat outcome. Here blue moves from 3,4 down onto 4,4 and the attacker dies.
		RevealedResult result = board.getRevealedResult(new AIMove(
				Color.BLUE, new Position(3,4), new Position(4,4), Result.ATTACKER_DIES));
		
		// Blue's revealed two attacks the hidden red three and loses: the defender survives and is
		// newly revealed, and the attacker was revealed before.
		return TestUtils.assertTrue(result.isDefenderNewlyRevealed(),
				"Defender should be revealed now")
				.and(TestUtils.assertTrue(!result.isAttackerNewlyRevealed(),
						"Attacker has already been revealed"));
	}
}
