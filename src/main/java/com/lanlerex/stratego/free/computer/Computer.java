package com.lanlerex.stratego.free.computer;

import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.ai.AI;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardPlacementGenerator;
import com.lanlerex.stratego.free.obj.Color;
import com.lanlerex.stratego.free.obj.Move;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.PiecePosition;
import com.lanlerex.stratego.free.obj.Position;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds the computer's running picture of the game: red pieces that might be the flag, known blue
 * bombs, recent blue moves and whether every red piece is deduced. It is built once per board and
 * its RuleEngine is given this object.
 */
public class Computer {

    public AI ai;
    /*
        The following instance variables keep track of game state that
        affects the computer's future moves.
    */
    private final Random random = new Random();
    /**
     * Filled by computerMoved when a red bomb falls, and shrunk whenever a red piece moves or dies,
     * so it starts empty; a resumed game gets back the saved list.
     */
    public List<Position> possibleFlagPositions = new ArrayList<>();
    public List<Position> knownComputerBombs = new ArrayList<>();
    public Position averagePosition = new Position(0, 0);
    public List<Move> previousMoves = new ArrayList<>();
    public Position computerFlagPosition = new Position(0,0);
    public boolean allPiecesDeduced = false;
    private final Board board;
    private boolean hasComputer;
    private RuleEngine ruleEngine;
    private BoardPlacementGenerator randomPlacer;

    public Computer(Board board, boolean hasComputer) {
        this.board = board;
        this.hasComputer = hasComputer;
        this.ruleEngine = new RuleEngine(board, this);
        this.randomPlacer = new BoardPlacementGenerator(board.getBoardSize());
    }

    public boolean hasComputer() {
        return hasComputer;
    }

    public RuleEngine getRuleEngine() {
        return ruleEngine;
    }

    /*
     * humanMoved
     * A piece that moved cannot be the flag, so its source position is
     * removed from possibleFlagPositions.
     */
    public void humanMoved(Move move) {
        // remove the source location as a possible flag location
        possibleFlagPositions.remove(move.getSourcePosition());
    }

    /*
     * computerMoved
     * Records the move and adds possible flag positions (human side)
     * when a Bomb is defeated.
     */
    public void computerMoved(Move move) {
        // keep only the most recent moves; drop the oldest
        if (previousMoves.size() > 3) {
            // With more than three entries the oldest is dropped before the add, so the list holds
            // at most four moves.
            previousMoves.remove(0);
        }
        previousMoves.add(move);

        // check for other affects of the move to activate rules
        if (move.getResult().noOneDies()) {
            // no one died, so no more activities to activate rules
            return;
        }
        boolean defenderDies = move.getResult().defenderDies();
        Position destPosition = move.getDestPosition();
        // A piece at the destination was in a fight, so it is no longer a flag candidate; remove
        // returns false when it was not listed.
        if (possibleFlagPositions.remove(destPosition) && Game.GAME_MODE.isDebug()) {
            System.out.println("Possible Flag Position Removed: "+destPosition);
        }
        Piece defender = move.getDefender();

        // defender is read without a null check; this branch is only reached when someone died.
        if (defenderDies && defender.getRank() == Rank.BOMB) {
            // The move defeated a bomb on the human side. So the flag can now
            // be on one of three spots around the defeated bomb
            List<Position> positions = new ArrayList<>();
            // Only squares behind and beside the bomb are added; the square in front is where the
            // attacker came from. The back-row check keeps down() on the board for red.
            if (!board.getUtils().isBackRow(destPosition, Color.RED)) {
                positions.add(destPosition.down());
            }
            if (!(destPosition.col <= 0)) {
                positions.add(destPosition.left());
            }
            if (!(destPosition.col >= (board.getSize() - 1))) {
                positions.add(destPosition.right());
            }
            for (Position pos : positions) {
                Piece piece = board.getPiece(pos);
                // Only unknown red pieces are added, and a square already listed is not added again.
                if (piece != null && piece.getColor() == Color.RED
                        && !piece.isKnown() && !possibleFlagPositions.contains(pos)) {
                    // this location can now be an option
                    possibleFlagPositions.add(pos);
                    if (Game.GAME_MODE.isDebug()) {
                        System.out.println("Possible Flag Position Added: "+pos);
                    }
                }
            }
        }
    }

    /**
     * Rebuilt from scratch on every call, so bombs that leave the board drop out.
     */
    private void updateKnownComputerBombs() {
        knownComputerBombs.clear();
        Iterable<PiecePosition> ppList = board.getPiecePositions();
        for (PiecePosition pieceToTest : ppList) {
            if (pieceToTest.color() == Color.BLUE
                    && pieceToTest.known()
                    && pieceToTest.rank() == Rank.BOMB) {
                knownComputerBombs.add(pieceToTest.position());
            }
        }
    }

    /*
        storeComputerFlagPosition
        Remembers where the computer's (blue) flag is placed.
    */
    public void storeComputerFlagPosition() {
        // Without a computer player the default (0, 0) position stays in place.
        if (!hasComputer) return;

        Iterable<PiecePosition> ppList = board.getPiecePositions();
        for (PiecePosition pieceToTest : ppList) {
            if (pieceToTest.color() == Color.BLUE
                    && pieceToTest.rank() == Rank.FLAG) {
                computerFlagPosition = pieceToTest.position();
                break;
            }
        }
    }

    /*
     * chooseMove
     * Updates the analysis of the game state and lets the RuleEngine choose
     * the next move for the computer (blue).
     */
    public Move chooseMove() {
        // Before choosing a move, analyze game state.
        updateKnownComputerBombs();
        // Must run before ruleEngine.chooseMove so rules see fresh knownComputerBombs, deductions
        // and averagePosition.
        updateDeductions();
        averagePosition = board.getUtils().getAveragePosition(board, Color.RED);

        // Get next move from RuleEngine.
        return ruleEngine.chooseMove(Color.BLUE);
    }

    /**
     * Scores each destination with the rule engine; the board argument is used only to read
     * pieces, and a repeated destination keeps the last score.
     */
    public Map<Position, Double> generateMoveProbabilities(
            Position sourcePosition, List<Position> destinationPositions,
            Board board
    ) {
        Map<Position, Double> moveProbabilities = new HashMap<>();
        Piece source = board.getPiece(sourcePosition);
        Move move;
        for (Position destination : destinationPositions) {
            move = new Move(source, sourcePosition, destination,
                    board.getPiece(destination));
            MoveProbability moveProbability =
                    ruleEngine.runRule(move);
            moveProbabilities.put(destination,
                    moveProbability.getProbability());
        }
        return moveProbabilities;
    }

    /**
     * Sets allPiecesDeduced once, and it never goes back to false. With no unknown red non-flag
     * pieces left, unknownRank stays null and the flag is still set.
     */
    private void updateDeductions() {
        // If all unknown red pieces (other than the flag) share a single rank,
        // every red piece is deduced.
        if (allPiecesDeduced) {
            // no need to deduce; all pieces are identified
            return;
        }

        Rank unknownRank = null;

        for (Piece piece : board.getPieces()) {
            if (piece.getColor() == Color.RED
                    && piece.getRank() != Rank.FLAG
                    && !piece.isKnown()) {
                // A second rank among unknown pieces ends the search at once, leaving the flag
                // unchanged.
                if (unknownRank != null && piece.getRank() != unknownRank) {
                    // more than one rank still unknown
                    return;
                }
                unknownRank = piece.getRank();
            }
        }

        if (Game.GAME_MODE.isDebug()) {
            System.out.println("All of Red pieces deduced");
        }
        allPiecesDeduced = true;
    }
}
