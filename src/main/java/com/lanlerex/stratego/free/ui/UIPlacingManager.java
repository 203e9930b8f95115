/*
 * Drives the piece-placement phase. Taps become queued UIPlacingMove animations, update advances
 * them and returns each finished PlacingMove, and render draws the board, the off-board tray, the
 * pass-and-play dialog and the buttons. Touch handling, update and render share the placingMoves
 * queue and the raisedPiece/loweringPiece pair, and board taps are ignored while any move is still
 * animating. RED places first; pressing Done with all pieces placed resets the state and passes
 * the turn to BLUE, then either shows the dialog or queues preset moves for the computer.
 * onPostAssetLoad must run before touch or render, because both use the buttons it creates.
 */
package com.lanlerex.stratego.free.ui;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.stratego.free.Assets;
import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.OffBoardPieces;
import com.lanlerex.stratego.free.Sounds;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardPlacementGenerator;
import com.lanlerex.stratego.free.board.BoardSize;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.PlacingMove;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;
import com.lanlerex.stratego.free.obj.Turn;
import com.lanlerex.stratego.free.render.UIPlacingRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UIPlacingManager {
	private final BoardUtils boardUtils;
	private final BoardSize boardSize;
	private final BoardPlacementGenerator placingMoveGenerator;
	private final UIPlacingRenderer renderer;
	/**
	 * Read once from the Turn at construction. It decides between the pass-and-play dialog and
	 * computer placement when RED finishes.
	 */
	private final boolean hasComputer;
	
	private Turn turn;
	
	private UIButton btnPlaceRemaining;
	private UIButton btnDone;
	private UIButton btnPresetBoard;
	
	/**
	 * Moves still animating. While this list is non-empty, isPieceMoving is true, and board taps
	 * plus the preset and place-remaining buttons are ignored.
	 */
	private List<UIPlacingMove> placingMoves = new ArrayList<UIPlacingMove>();
	/**
	 * The one piece currently lifted by the player. A non-null position means it came from the
	 * board; a null position means it came from the off-board tray.
	 */
	private UIPiece raisedPiece;
	/**
	 * A piece playing its lowering animation; update clears it once it reports lowered.
	 */
	private UIPiece loweringPiece;
	
	/**
	 * Starts true so the first touch only dismisses the opening dialog.
	 */
	private boolean dialogVisible = true;
	private boolean allPiecesPlaced = false;
	private boolean localPlayerFinished = false;
	private boolean userPresetBoardFirstPressed = false;
	
	public UIPlacingManager(BoardUtils boardUtils, Turn turn) {
		this.boardUtils = boardUtils;
		this.boardSize = boardUtils.getBoardSize();
		this.hasComputer = turn.hasComputer();
		this.renderer = new UIPlacingRenderer(boardSize, hasComputer);
		this.placingMoveGenerator = new BoardPlacementGenerator(boardSize);
		this.turn = turn;
	}
	
	public void onPostAssetLoad() {
		// btnPlaceRemaining and btnDone are created at the same spot. checkTouchButton tests only
		// btnPlaceRemaining, so that test also catches presses on the Done button that render
		// shows once all pieces are placed.
		this.btnPlaceRemaining = UIButton.createButton(Assets.btnBlank, Assets.txtPlaceRemaining, 278, 2);
		this.btnDone = UIButton.createButton(Assets.btnBlank, Assets.txtDone, 278, 2);
		this.btnPresetBoard = UIButton.createButton(Assets.btnBlankSquare, Assets.txtPresetBoard, 518, 1);
	}
	
	private void reset() {
		placingMoves.clear();
		raisedPiece = null;
		loweringPiece = null;
		localPlayerFinished = false;
		allPiecesPlaced = false;
	}
	
	public void calculateAndSetAllPiecesPlaced(Board board) {
		// Compares the full initial piece count for this board size with the current colour's
		// pieces on the board. For example, with 40 expected and 39 placed, allPiecesPlaced stays
		// false and the place-remaining button is shown.
		int initialPieceCount = Rank.getTotalInitialCount(boardSize);
		int placedPieceCount = board.getTotalCount(turn.getColor());
		allPiecesPlaced = (initialPieceCount == placedPieceCount);
		
		// The computer presses no button, so once its pieces are all placed its side is marked
		// finished here, which lets areBothPlayersFinished become true.
		if(allPiecesPlaced && hasComputer && turn.isComputer()) {
			localPlayerFinished = true;
		}
	}
	
	public void generateComputerPlacingMoves(Board board) {
		// The computer always places BLUE from a preset layout, with every move starting as an
		// off-board piece.
		List<PiecePosition> piecePositions = placingMoveGenerator.createPlacementUsingPresetBoard(board.getBoardSize(), Color.BLUE);
		
		for(PiecePosition pp : piecePositions) {
			this.placingMoves.add(UIPlacingMove.createOffBoardMove(PlacingMove.fromOffBoard(pp.piece(), pp.position()), boardUtils, Color.BLUE, this.hasComputer));
		}
	}
	
	/**
	 * Fills in the current colour's unplaced pieces at positions chosen by the generator and
	 * queues each one as an off-board move.
	 */
	public void generateRemainingPlacingMoves(Board board) {
		BoardPlacementGenerator generator = new BoardPlacementGenerator(boardSize);
		List<Position> availablePositions = generator.getAvailablePositions(board, turn.getColor());
		List<PiecePosition> piecePositions = generator.chooseRemainingPlacements(turn.getColor(), board, availablePositions);
		
		List<UIPlacingMove> moves = new ArrayList<UIPlacingMove>();
		for(PiecePosition pp : piecePositions) {
			moves.add(UIPlacingMove.createOffBoardMove(PlacingMove.fromOffBoard(pp.piece(), pp.position()), boardUtils, turn.getColor(), this.hasComputer));
		}
		addPlacingMoves(moves);
	}
	
	private boolean checkTouchButton(float touchX, float touchY, Board board) {
		// Button presses are ignored while moves are animating, so a preset or place-remaining
		// request cannot pile onto pending moves.
		if(btnPresetBoard.hasTouched(touchX, touchY) && !isPieceMoving()) {
			userPresetBoardFirstPressed = true;
			addPlacingMoves(createMovesForPresetBoard(board));
		} else if(btnPlaceRemaining.hasTouched(touchX, touchY) && !isPieceMoving()) {
			// With every piece placed this button acts as Done; otherwise it places whatever is
			// left.
			if(allPiecesPlaced) {
				localPlayerFinished = true;
				// Only RED's Done hands over to BLUE. BLUE's Done just sets localPlayerFinished,
				// which with BLUE to move makes areBothPlayersFinished true.
				if(turn.getColor() == Color.RED) {
					// reset must run before the computer's moves are queued, because it clears
					// placingMoves.
					reset();
					turn.next();

					if(!hasComputer) {
						// if we are not playing against the AI, then show the dialog
						// to let the player know they need to pass control to the other player
						dialogVisible = true;
					} else {
						// playing against AI, so now generate moves for computer
						this.generateComputerPlacingMoves(board);
					}
				}
			} else {
				generateRemainingPlacingMoves(board);
			}
			
			// A press here consumes the tap even if nothing was queued. A preset press returns
			// false instead, but touch then stops at isPieceMoving because moves were just queued.
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds the current colour's preset layout while reusing pieces already on the board. Every
	 * piece of that colour is first taken off the board. Each preset target then takes a same-rank
	 * piece from that pool and animates it from its old square, or falls back to an off-board
	 * piece when the pool for that rank is empty. For example, if a rank has three targets and one
	 * such piece was on the board, the first target reuses it and the other two come from off the
	 * board. Surplus pieces of a rank are not put back.
	 */
	private List<UIPlacingMove> createMovesForPresetBoard(Board board) {
		List<UIPlacingMove> moves = new ArrayList<UIPlacingMove>();
		List<PiecePosition> positions = placingMoveGenerator.createPlacementUsingPresetBoard(board.getBoardSize(), turn.getColor());
		Map<Rank, List<PiecePosition>> pieces = new HashMap<Rank, List<PiecePosition>>();
		
		// build up a map of all the ranks and locations of the pieces from the current board state
		for(Rank rank : Rank.values()) {
			pieces.put(rank, new ArrayList<PiecePosition>());
		}
		for (PiecePosition piecePosition : board.getPiecePositions()) {
			// only process pieces of current turn's color
			if(piecePosition.color() == turn.getColor()) {
				pieces.get(piecePosition.rank()).add(piecePosition);
				// The board is cleared of this colour here, so each resulting move lands on a
				// square that is free of this colour's pieces.
				board.removePiece(piecePosition.position());
			}
		}
		
		// now look at the preset placements for rank and see if we can reuse same pieces that were on the board
		for (PiecePosition targetPiecePosition : positions) {
			List<PiecePosition> piecesList = pieces.get(targetPiecePosition.rank());
			if(piecesList.isEmpty()) {
				moves.add(UIPlacingMove.createOffBoardMove(PlacingMove.fromOffBoard(targetPiecePosition), boardUtils, turn.getColor(), this.hasComputer));
			} else {
				// move from current location to desired location
				PiecePosition currentPiecePosition = piecesList.remove(0); 
				UIPiece piece = UIPiece.onBoard(currentPiecePosition.position(), currentPiecePosition.piece(), boardUtils);
				// the piece was removed from the board, so treat it as an off board piece
				piece.setPosition(null);
				// With a null position, toPlacingMove reports this as an off-board placement,
				// which matches the board now that the piece has been removed; the sprite still
				// starts from its old square.
				UIPlacingMove move = new UIPlacingMove(piece);
				move.setDestination(targetPiecePosition.position(), this.boardUtils);
				moves.add(move);				
			}
		}
		
		return moves;
	}
	
	public void touch(int row, int col, float touchX, float touchY, Board board) {
		// The first touch after the dialog appears only dismisses it.
		if(dialogVisible) {
			dialogVisible = false;
			return;
		}
		
		if(checkTouchButton(touchX, touchY, board)) return;
		if(isPieceMoving()) return;
		if(!turn.isMyTurn()) return;	// not players turn to touch things

		// A row or column outside the grid means the tap landed off the board; position then
		// becomes null and is treated as the off-board area.
		Position position = new Position(row, col);
		if(position.row >= board.getSize() 
				|| position.col >= board.getSize()
				|| position.row < 0
				|| position.col < 0) {
			position = null;
		}

		BoardSize boardSize = board.getBoardSize();
		// Null when no tray piece lies under the tap.
		Piece offBoardTouched = OffBoardPieces.getPiece(boardSize, touchX, touchY);
		
		if(offBoardTouched != null && offBoardTouched.getColor() != turn.getColor()) {
			// only allow touching your own pieces
			return;
		}
		if(position != null && !boardUtils.isValidStartingRow(turn.getColor(), position.row)) {
			// only allow placing on your side of board
			return;
		}		
		
		// Branch order matters: tapping the already-raised piece, on the board or in the tray,
		// cancels the raise before any other case is checked.
		if(isOnBoardPieceRaisedAtPosition(position) || isOffBoardPieceAlreadyRaised(offBoardTouched)) {
			// cancel the current move
			Sounds.click();
			lowerRaisedPiece();
		} else if(raisedPiece == null && position != null && board.getPiece(position) != null) {
			// no piece is raised, on-board piece touched
			Sounds.click();
			raiseOnBoardPiece(position, board.getPiece(position));
		} else if(raisedPiece != null && position != null && board.getPiece(position) == null) {
			// piece raised and an empty space touched
			Sounds.click();
			// raisedPiece may come from the tray or the board. Either way it moves to the empty
			// square, and toPlacingMove later tells the two apart by the piece's position.
			UIPlacingMove move = new UIPlacingMove(raisedPiece);
			move.setDestination(position, this.boardUtils);
			addPlacingMove(move);
		} else if(raisedPiece != null && position != null && board.hasPiece(position.row, position.col)) {
			// piece raised and a different on board piece touched
			Sounds.click();
			raiseOnBoardPiece(position, board.getPiece(position));
		} else if(offBoardTouched != null && !isOnBoardPieceRaised()) {
			// no piece is raised and an off-board piece was touched
			int count = board.getRankCount(offBoardTouched.getColor(), offBoardTouched.getRank());
			// A tray piece is raised only if some of its rank remain. For example, with an initial
			// count of 8 and 8 on the board, remainingPieces is 0 and the tap does nothing, with
			// no click.
			int remainingPieces = offBoardTouched.getRank().getInitialCount(boardSize) - count;
			if(remainingPieces > 0) {
				Sounds.click();
				raiseOffBoardPiece(offBoardTouched);
			}
		} else if(isOnBoardPieceRaised() && position == null) {
			// piece raised and off-board area touched
			Sounds.click();
			// Sending an on-board piece back to its tray slot sets no destination square, so the
			// completed PlacingMove carries a null destination position.
			Vector2 piecePosition = OffBoardPieces.getPiecePosition(board.getBoardSize(), raisedPiece.getRank(), raisedPiece.getColor());
			UIPlacingMove move = new UIPlacingMove(raisedPiece);
			move.setDestination(piecePosition);
			addPlacingMove(move);
		} else if(isOnBoardPieceRaised() && position != null && !board.hasPiece(position.row, position.col)) {
			// piece raised and empty location on board touched
			Sounds.click();
			UIPlacingMove move = new UIPlacingMove(raisedPiece);
			move.setDestination(position, board.getUtils());
			addPlacingMove(move);
		}
	}
	
	private void addPlacingMove(UIPlacingMove move) {
		addPlacingMoves(Arrays.asList(move));
	}
	
	private void addPlacingMoves(List<UIPlacingMove> moves) {
		placingMoves.addAll(moves);
	}
	
	public List<PlacingMove> update(float deltaTime) {		
		if(raisedPiece != null)
			raisedPiece.update(deltaTime);
		if(loweringPiece != null) {
			loweringPiece.update(deltaTime);
			if(loweringPiece.isLowered()) {
				loweringPiece = null;
			}
		}
		
		List<PlacingMove> completedPlacingMoves = new ArrayList<PlacingMove>();
		Iterator<UIPlacingMove> it = placingMoves.iterator();
		
		while(it.hasNext()) {
			UIPlacingMove pm = it.next();
			pm.update(deltaTime);
			if(pm.isCompleted()) { 
				it.remove();
				completedPlacingMoves.add(pm.toPlacingMove());
				// A finished move clears any raise, since for player-made moves the raised piece
				// is the one that moved.
				raisedPiece = null;
				
				// if playing against a human or it is the computer's turn, then lower the piece
				if(!hasComputer || turn.getColor().isComputer()) {
					loweringPiece = pm.getPiece();
				}
			}
		}
		
		// Finished moves were removed from the queue above, so each one is returned exactly once.
		return completedPlacingMoves;
	}
	
	public boolean areBothPlayersFinished() {
		// True only once BLUE, which places second, has finished; localPlayerFinished is reset
		// when RED hands over.
		return localPlayerFinished && turn.getColor() == Color.BLUE;
	}
	
	private void raiseOnBoardPiece(Position position, Piece piece) {
		// Lowering the previous piece first keeps at most one piece raised.
		lowerRaisedPiece();
		UIPiece raisedPiece = UIPiece.onBoard(position, piece, boardUtils);
		raisedPiece.raise();
		this.raisedPiece = raisedPiece;
	}
	
	private void raiseOffBoardPiece(Piece piece) {
		lowerRaisedPiece();
		UIPiece raisedPiece = UIPiece.offBoard(piece.getColor(), piece.getRank(), boardSize);
		raisedPiece.raise();		
		this.raisedPiece = raisedPiece;
	}
	
	private void lowerRaisedPiece() {
		if(this.raisedPiece != null) {
			loweringPiece = this.raisedPiece;
			this.raisedPiece.lower();
			this.raisedPiece = null;
		}
	}
	
	public boolean isPieceMoving() {
		return !this.placingMoves.isEmpty();
	}
	
	private boolean isOnBoardPieceRaised() {
		return raisedPiece != null && raisedPiece.getPosition() != null;
	}
	
	private boolean isOnBoardPieceRaisedAtPosition(Position position) {
		if(position == null) return false;
		return raisedPiece != null && raisedPiece.getPosition() != null && raisedPiece.getPosition().equals(position);
	}
	
	private boolean isOffBoardPieceAlreadyRaised(Piece offBoardTouched) {
		// Tray pieces are matched by colour and rank, since they have no position.
		return raisedPiece != null 
				&& offBoardTouched != null 
				&& raisedPiece.getPosition() == null
				&& raisedPiece.getColor() == offBoardTouched.getColor()
				&& raisedPiece.getRank() == offBoardTouched.getRank();
	}
	
	public void render(SpriteBatcher batcher, Game game) {
		// draw pieces items
		batcher.beginBatch(Assets.pieces);
		batcher.drawSprite(0, 0, 1.0f, 1.0f, Assets.piecesBlank);
		this.renderer.renderNumbers(batcher, game.getBoard(), turn);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.pieces);
		batcher.drawSprite(0, 0, 1.0f, 1.0f, Assets.piecesBlank);
		this.renderer.renderTurn(batcher, dialogVisible, turn.getColor());
		this.renderer.renderOffBoardPieces(batcher, game.getBoard(), turn);
		this.renderer.renderPieces(batcher, game.getBoard(), placingMoves, raisedPiece, loweringPiece, turn);
		batcher.endBatch();

		// draw dialog items
		batcher.beginBatch(Assets.dialog);
		batcher.drawSprite(0, 0, 1.0f, 1.0f, Assets.dialogBlank);
		this.renderer.renderPassAndPlayDialog(batcher, dialogVisible, turn.getColor());
		
		// Buttons appear only while a human is placing. Against the computer that means the
		// human's turn; in pass-and-play it means until the active player has finished.
		if(!dialogVisible && ((hasComputer && turn.isHuman()) || (!hasComputer && !localPlayerFinished))) {
			this.btnPresetBoard.render(batcher);
			
			if(allPiecesPlaced) {
				// show done
				this.btnDone.render(batcher);
			} else {
				// show place remaining
				this.btnPlaceRemaining.render(batcher); 
			}
		}
		
		// finish drawing items
		batcher.endBatch();
	}
}
