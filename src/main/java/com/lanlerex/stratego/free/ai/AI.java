package com.lanlerex.stratego.free.ai;

import android.util.Log;

import com.lanlerex.stratego.free.ai.AIMoveSequence.EndGameResult;
import com.lanlerex.stratego.free.obj.Color;

import java.util.List;

/**
 * Iterative-deepening minimax for the computer player, bounded by the difficulty's time budget and
 * depth limits.
 */
public class AI {
	
    private static final boolean ENABLE_ALPHA_BETA_PRUNING = true;
	
	private AIMoveGenerator aiMoveGenerator = new AIMoveGenerator();
	private EvaluationFunction evaluationFunction = new EvaluationFunction();
	private int iterations = 0;
	private ComputerKnowledge computerKnowledge;
	private AIBoard board;
	
	private AIDifficulty difficulty;

	public AI(AIDifficulty difficulty) {
		this.difficulty = difficulty;
	}

	public AIMove chooseMove(AIBoard board) {
		this.iterations = 1;
		// Knowledge is rebuilt from the board on each call and is then updated and undone in place
		// as the search moves down and back up the tree.
		this.computerKnowledge = ComputerKnowledge.initFromBoard(board);

		long startTimeMs = System.currentTimeMillis();
		long thresholdTimeMs = startTimeMs + difficulty.getMaximumMilliseconds();
		int depth = difficulty.getMinimumTreeDepth();
		Integer maxDepth = difficulty.getMaximumTreeDepth();
		
		// The first search gets no deadline, so there is always a full result to fall back on even
		// when time is already up.
		AIMoveSequence bestMoveSequence = minimax(board, depth, null); // get initial move sequence - ignore time threshold
		while (true) {
			if (System.currentTimeMillis() >= thresholdTimeMs) {
				break;
			}
			
			if (maxDepth != null && depth >= maxDepth) {
				break;
			}
			
			depth++;
			// A deeper search that runs out of time returns null, and the result from the last
			// completed depth is kept.
			AIMoveSequence moveSequence = minimax(board, depth, thresholdTimeMs);
			if (moveSequence != null) {
				bestMoveSequence = moveSequence;
			}
		}
		
		Log.d("AI", "Tree depth: " + depth);
		Log.d("AI", "Best move:\n" + bestMoveSequence.toString());
		Log.d("AI", "Total moves considered: " + this.iterations);
		// The first move of the best sequence is copied without its battle result, so the caller
		// resolves the battle itself.
		AIMove chosenMove = bestMoveSequence.getMoves().get(0);
		return new AIMove(chosenMove.getColor(), chosenMove.getSourcePosition(), chosenMove.getDestPosition(), null);
	}
	
	/*
	 * Returns null if time ran out before full tree depth was traversed.
	 */
	private AIMoveSequence minimax(AIBoard board, int treeDepth, Long thresholdTimeMs) {
		AIMoveSequence maxMoveSequence = new AIMoveSequence(EvaluationFunction.MIN_SCORE);
		AIMoveSequence bestMoveSequence = maxMoveSequence.clone();
		List<AIMove> moves = aiMoveGenerator.generateMoves(board, Color.computer());
		for (AIMove move : moves) {
			RevealedResult result = board.getRevealedResult(move);
			computerKnowledge.updateRevealed(result, Color.computer());
			// The root starts with the widest alpha-beta window, from Integer.MIN_VALUE to
			// Integer.MAX_VALUE.
			AIMoveSequence moveSequence = min(board.cloneAndMovePiece(move), Color.human(), 1, treeDepth, bestMoveSequence.cloneAndAdd(move), Integer.MIN_VALUE, Integer.MAX_VALUE, thresholdTimeMs);
			if (moveSequence == null) {
				return null;
			}
			
			if (moveSequence.score > maxMoveSequence.score) {
				maxMoveSequence = moveSequence;
			}
			
			// Each update must be matched by this undo before the next sibling move, or revealed
			// facts from one branch leak into the others.
			computerKnowledge.undoRevealed(result, Color.computer());
		}
		
		return maxMoveSequence;
	}
	
	/*
	 * Returns null if time ran out before full tree depth was traversed.
	 */
	private AIMoveSequence max(AIBoard board, Color color, int depth, int treeDepth, AIMoveSequence previousMoveSequence, int alpha, int beta, Long thresholdTimeMs) {
	    if (thresholdTimeMs != null && System.currentTimeMillis() > thresholdTimeMs) {
	        return null;
	    }
		
		this.iterations++;
		previousMoveSequence.setEndGameResult(getEndGameResult(board));
		
		// The end-game check comes before the depth check, so a captured flag is scored as a
		// finished game at any depth.
		if (previousMoveSequence.isGameOver() || depth >= treeDepth) {
			return evaluationFunction.assignScore(board, previousMoveSequence, computerKnowledge);
		}
		
		List<AIMove> moves = aiMoveGenerator.generateMoves(board, color);
		if (moves.isEmpty()) {
			previousMoveSequence.setEndGameResult(EndGameResult.HUMAN_WINS); // if AI cannot move, then it loses
			return evaluationFunction.assignScore(board, previousMoveSequence, computerKnowledge);
		}
		
		previousMoveSequence.setScore(EvaluationFunction.MIN_SCORE); // assign default bad score
		// The MIN_SCORE default lets any real child score replace it.
		AIMoveSequence bestMoveSequence = previousMoveSequence;
		for (AIMove move : moves) {
			RevealedResult result = board.getRevealedResult(move);
			computerKnowledge.updateRevealed(result, color);
			
			AIBoard safeCopy = board.cloneAndMovePiece(move);
			Color oppositeColor = color.opposite();
			AIMoveSequence currentMoveSequence = previousMoveSequence.cloneAndAdd(move);
			AIMoveSequence temp = bestMoveSequence;
			bestMoveSequence = min(safeCopy, oppositeColor, depth + 1, treeDepth, currentMoveSequence, alpha, beta, thresholdTimeMs);
			if (bestMoveSequence == null) {
				return null;
			}
			// The child's reveals are undone before the comparison, so a pruned branch leaves
			// nothing behind either.
			computerKnowledge.undoRevealed(result, color);
			
			if (bestMoveSequence.score > temp.score) {
			    // Alpha only rises when the new child beats the best so far; if beta <= alpha, the
			    // min caller already has a better option and the remaining moves are skipped.
			    alpha = Math.max(alpha, bestMoveSequence.score);
                if (ENABLE_ALPHA_BETA_PRUNING && beta <= alpha) {
                    // Alpha-Beta Prune
                    return bestMoveSequence;
                }
			} else {
				bestMoveSequence = temp;
			}
		}
		
		return bestMoveSequence;
	}
	
	/*
	 * Returns null if time ran out before full tree depth was traversed.
	 */
	private AIMoveSequence min(AIBoard board, Color color, int depth, int treeDepth, AIMoveSequence previousMoveSequence, int alpha, int beta, Long thresholdTimeMs) {
	    if (thresholdTimeMs != null && System.currentTimeMillis() > thresholdTimeMs) {
            return null;
        }
		
		this.iterations++;
		previousMoveSequence.setEndGameResult(getEndGameResult(board));
		
		if (previousMoveSequence.isGameOver() || depth >= treeDepth) {
			return evaluationFunction.assignScore(board, previousMoveSequence, computerKnowledge);
		}
		
		List<AIMove> moves = aiMoveGenerator.generateMoves(board, color);
		if (moves.isEmpty()) {
			previousMoveSequence.setEndGameResult(EndGameResult.COMPUTER_WINS); // if the human cannot move, then the computer wins
			return evaluationFunction.assignScore(board, previousMoveSequence, computerKnowledge);
		}
		
		// Mirror of max: the MAX_SCORE default is lowered by any real child score, and beta is
		// tightened.
		previousMoveSequence.setScore(EvaluationFunction.MAX_SCORE);
		AIMoveSequence bestMoveSequence = previousMoveSequence;
		for (AIMove move : moves) {
			RevealedResult result = board.getRevealedResult(move);
			computerKnowledge.updateRevealed(result, color);
			
			AIBoard safeCopy = board.cloneAndMovePiece(move);
			Color oppositeColor = color.opposite();
			AIMoveSequence currentMoveSequence = previousMoveSequence.cloneAndAdd(move);
			AIMoveSequence temp = bestMoveSequence;
			bestMoveSequence = max(safeCopy, oppositeColor, depth + 1, treeDepth, currentMoveSequence, alpha, beta, thresholdTimeMs);
			if (bestMoveSequence == null) {
				return null;
			}
			// The child's reveals are undone before the comparison, so a pruned branch leaves
			// nothing behind either.
			computerKnowledge.undoRevealed(result, color);
			
			if (bestMoveSequence.score < temp.score) {
			    beta = Math.min(beta, bestMoveSequence.score);
				if (ENABLE_ALPHA_BETA_PRUNING && beta <= alpha) {
					// Alpha-Beta Prune
					return bestMoveSequence;
				}
			} else {
				bestMoveSequence = temp;
			}
		}
		
		return bestMoveSequence;
	}
	
	/**
	 * Decided from the pieces on the searched board: computerKnowledge's rank facts are those of
	 * the root board and do not lose the pieces captured down the tree.
	 */
	private EndGameResult getEndGameResult(AIBoard board) {
	    // BLUE is checked first, so if both flags were gone the result would be HUMAN_WINS.
	    if (!RankFacts.fromBoard(board, Color.BLUE).hasFlag()) {
	        return EndGameResult.HUMAN_WINS;
	    } else if (!RankFacts.fromBoard(board, Color.RED).hasFlag()) {
	        return EndGameResult.COMPUTER_WINS;
	    } else {
	        return EndGameResult.NONE;
	    }
	}

}
