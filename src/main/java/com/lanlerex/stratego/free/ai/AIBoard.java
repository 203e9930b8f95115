/*
 * Holds a board for the AI's search: a grid of AIPiece references, plus per-color lists that the
 * constructor builds from that grid. cloneAndMovePiece never changes the board it is called on. It
 * copies the grid row by row, applies the move using the battle Result already carried by the
 * AIMove, and returns a new board, so the search can branch without undoing moves. Only the grid
 * arrays are new; the AIPiece objects are shared between a board and its copies. getRevealedResult
 * must be asked on the board as it was before the move.
 */
package com.lanlerex.stratego.free.ai;

import com.lanlerex.stratego.free.Result;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Position;

import java.util.ArrayList;
import java.util.List;

/*
 * When using AIBoard, the moves are made automatically. If there is a battle, the AI uses the 
 * sourcePosition, destPosition, and result to determine the result of the battle.
 */
public class AIBoard {

	private List<AIPiece> bluePieces = new ArrayList<>();
	private List<AIPiece> redPieces = new ArrayList<>();
	
	/**
	 * Set to BLUE here and never changed in this class.
	 */
	private Color aiColor = Color.BLUE;
	
	private final int boardSize;
	private final BoardUtils boardUtils;
	/**
	 * Copied unchanged into every board made by clone and cloneAndMovePiece, so moving a piece
	 * does not change it.
	 */
	private final Color turn;
	private AIPiece[][] pieces2dArray;
	
	public AIBoard(int boardSize, Color turn, AIPiece[][] pieces2dArray) {
		this.boardSize = boardSize;
		this.boardUtils = new BoardUtils(BoardSize.fromSize(boardSize));
		this.turn = turn;
		this.pieces2dArray = pieces2dArray;
		
		// Every piece that is not BLUE goes into redPieces.
		for (int row = 0; row < boardSize; row++) {
			for (int col = 0; col < boardSize; col++) {
				AIPiece piece = pieces2dArray[row][col];
				if (piece != null) {
					if (piece.getColor() == Color.BLUE) {
						bluePieces.add(piece);
					} else {
						redPieces.add(piece);
					}
				}
			}
		}
	}

	public BoardUtils getBoardUtils() {
		return boardUtils;
	}

	public List<AIPiece> getBluePieces() {
		return bluePieces;
	}

	public List<AIPiece> getRedPieces() {
		return redPieces;
	}
	
	/**
	 * Any color other than RED gives the blue list.
	 */
	public List<AIPiece> getPieces(Color color) {
		return (color == Color.RED) ? redPieces : bluePieces;
	}

	public Color getAiColor() {
		return aiColor;
	}

	public AIPiece[][] getPieces2dArray() {
		return pieces2dArray;
	}

	@Override
	public AIBoard clone() {
		// New row arrays let the copy be changed without touching this grid, but both grids point
		// at the same AIPiece objects.
		AIPiece[][] pieces = new AIPiece[boardSize][boardSize];
		for (int row = 0; row < boardSize; row++) {
			System.arraycopy(this.pieces2dArray[row], 0, pieces[row], 0, boardSize);
		}
		return new AIBoard(boardSize, turn, pieces);
	}
	
	public RevealedResult getRevealedResult(AIMove move) {
		AIPiece attacker = this.pieces2dArray[move.getSourcePosition().row][move.getSourcePosition().col];
		AIPiece defender = this.pieces2dArray[move.getDestPosition().row][move.getDestPosition().col];
		// The move's Result is read whenever the attacker is unrevealed, so moves passed here must
		// carry one. Both defender flags are false when the target square is empty.
		boolean attackerUnknownButSurvives = (attacker != null && 
				!attacker.isRevealed() && move.getResult().attackerLives());
		boolean defenderUnknownButSurvives = defender != null &&
				!defender.isRevealed() && move.getResult().defenderLives();
		boolean defenderMoved = (defender != null && defender.moved());
		return new RevealedResult(attackerUnknownButSurvives, defenderUnknownButSurvives, defenderMoved);
	}

	public AIBoard cloneAndMovePiece(AIMove move) {
		Position sourcePosition = move.getSourcePosition();
		Position destPosition = move.getDestPosition();
		AIPiece sourcePiece = this.pieces2dArray[sourcePosition.row][sourcePosition.col];
		AIPiece destPiece = this.pieces2dArray[destPosition.row][destPosition.col];
		
		if (sourcePiece == null) {
			throw new IllegalArgumentException("Source piece at row " + sourcePosition.row + ", col " + sourcePosition.col + " was null");
		}
		
		AIPiece[][] pieces = new AIPiece[boardSize][boardSize];
		for (int row = 0; row < boardSize; row++) {
			System.arraycopy(this.pieces2dArray[row], 0, pieces[row], 0, boardSize);
		}
		
		pieces[sourcePosition.row][sourcePosition.col] = null; // remove piece from source location
		// Battle outcomes on the copy: if only the attacker dies, the defender stays; if only the
		// defender dies, the attacker takes the square; if both die, the square is left empty. If
		// the Result says the attacker lives, it takes the square whether or not the defender was
		// marked dead.
		if (destPiece == null) {
			pieces[destPosition.row][destPosition.col] = sourcePiece; // add piece to new location when moving to an empty square
		} else {
			Result result = move.getResult();
			
			if (result.defenderDies()) {
				pieces[destPosition.row][destPosition.col] = null;
			}
			if (result.attackerDies()) {
				// Do nothing
			} else {
				pieces[destPosition.row][destPosition.col] = sourcePiece;
			}
		}
		
		return new AIBoard(boardSize, turn, pieces);
	}
	
	public boolean isValidPosition(int row, int col) {
		return (row >= 0 && row < boardSize && col >= 0 && col < boardSize);
	}
	
	public int getBoardSize() {
		return boardSize;
	}

	public AIPiece getPiece(int row, int col) {
		return pieces2dArray[row][col];
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Each square prints as two characters and a space, with T standing for TEN so every cell
		// stays two characters wide; each row ends with a newline.
		for (int row = 0; row < boardSize; row++) {
			for (int col = 0; col < boardSize; col++) {
				AIPiece piece = this.pieces2dArray[row][col];
				if (piece == null) {
					sb.append("__");
				} else {
					switch (piece.getRank()) {
					case ONE:
						sb.append((piece.getColor() == Color.BLUE) ? "B1" : "R1");
						break;
					case TWO:
						sb.append((piece.getColor() == Color.BLUE) ? "B2" : "R2");
						break;
					case THREE:
						sb.append((piece.getColor() == Color.BLUE) ? "B3" : "R3");
						break;
					case FOUR:
						sb.append((piece.getColor() == Color.BLUE) ? "B4" : "R4");
						break;
					case FIVE:
						sb.append((piece.getColor() == Color.BLUE) ? "B5" : "R5");
						break;
					case SIX:
						sb.append((piece.getColor() == Color.BLUE) ? "B6" : "R6");
						break;
					case SEVEN:
						sb.append((piece.getColor() == Color.BLUE) ? "B7" : "R7");
						break;
					case EIGHT:
						sb.append((piece.getColor() == Color.BLUE) ? "B8" : "R8");
						break;
					case NINE:
						sb.append((piece.getColor() == Color.BLUE) ? "B9" : "R9");
						break;
					case TEN:
						sb.append((piece.getColor() == Color.BLUE) ? "BT" : "RT");
						break;
					case BOMB:
						sb.append((piece.getColor() == Color.BLUE) ? "BB" : "RB");
						break;
					case FLAG:
						sb.append((piece.getColor() == Color.BLUE) ? "BF" : "RF");
						break;
					default:
						sb.append("__");
						break;
					}
				}
				sb.append(" ");
			}
			sb.append("\n");
		}
		return sb.toString();
	}
	
}
