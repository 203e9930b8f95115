/*
 * Supplies random opening layouts for one side of a square board, drawn from a fixed table of
 * hand-written setups. Each table entry keeps three grids, one per BoardSize, and the nested
 * BoardStartingSetup picks the grid for the requested size. getRandomStartingBoard chooses an
 * entry and a mirror direction at random. It then copies the chosen grid into a fresh full-size
 * square array with the row order reversed, so the grid's first row lands on the last initial row.
 * verifyStartingBoardsValid walks every entry in every size and throws if any rank appears more
 * often than Rank.getInitialCount allows for that size.
 */
package com.lanlerex.stratego.free.board;

import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Rank;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import static com.lanlerex.stratego.free.obj.Pieces.*;

public class BoardStartingSetups {
    /**
     * One generator shared by every call and every thread using this class; both the setup index
     * and the mirror flag come from it.
     */
    private static final Random random = new Random();

    /**
     * Each entry passes its grids in constructor order large, medium, small: four rows of ten,
     * three rows of seven, then two rows of five. A grid is read up to
     * BoardSize.getInitialRowCount rows and getSize columns, so each grid must have at least that
     * many rows, and entries per row, for its size. Rows are listed in reverse of where they end
     * up: the first row written here is placed on the last initial row.
     */
    private static BoardStartingSetup[] startingBoardSetups = new BoardStartingSetup[]{
        // Starting Board 1
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, BT, __, __},
                new Piece[]{__, __, BB, B1, __, __, __, __, __, __},
                new Piece[]{__, BB, __, __, __, __, BB, __, __, __},
                new Piece[]{__, __, BB, __, __, BB, BF, BB, __, __}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, BT, __},
                new Piece[]{__, BB, B1, __, BB, __, __},
                new Piece[]{__, __, __, BB, BF, BB, __}
            },
            new Piece[][]{
                new Piece[]{__, __, BT, BB, __},
                new Piece[]{__, __, BB, BF, __}
            }
        ),
        // Start Board 2
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, BT, __, __},
                new Piece[]{__, __, __, BB, __, __, __, __, __, __},
                new Piece[]{__, BB, __, __, B1, __, __, BB, __, __},
                new Piece[]{__, __, BB, __, __, __, BB, BF, BB, __}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, BT, __},
                new Piece[]{__, BB, B1, __, BB, __, __},
                new Piece[]{__, __, __, BB, BF, BB, __}
            },
            new Piece[][]{
                new Piece[]{__, __, BT, BB, __},
                new Piece[]{__, __, BB, BF, __}
            }
        ),
        // Start Board 3
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{BT, __, __, __, __, __, __, __, __, __},
                new Piece[]{__, __, __, __, __, __, __, BB, BB, __},
                new Piece[]{__, __, __, B1, __, __, BB, __, __, __},
                new Piece[]{__, __, __, __, __, BB, BF, BB, BB, __}
            },
            new Piece[][]{
                new Piece[]{BT, __, __, BB, __, __, __},
                new Piece[]{__, __, B1, __, BB, __, __},
                new Piece[]{__, __, __, BB, BF, BB, __}
            },
            new Piece[][]{
                new Piece[]{BT, __, __, BB, __},
                new Piece[]{__, B1, BB, BF, __}
            }
        ),
        // Start Board 4
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, BB, __, __, BT, __, __},
                new Piece[]{__, __, __, __, __, __, __, __, __, __},
                new Piece[]{__, B1, __, __, __, BB, __, __, __, BB},
                new Piece[]{__, BB, __, BB, __, __, __, __, BB, BF}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, BT, __},
                new Piece[]{__, B1, __, BB, __, __, BB},
                new Piece[]{__, BB, __, __, __, BB, BF}
            },
            new Piece[][]{
                new Piece[]{__, __, BT, __, BB},
                new Piece[]{__, B1, __, BB, BF}
            }
        ),
        // Start Board 5
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, BT, __, __},
                new Piece[]{__, __, __, __, BB, __, __, __, __, __},
                new Piece[]{__, __, B1, __, BB, __, __, __, __, BB},
                new Piece[]{__, BB, __, BB, __, __, __, __, BB, BF}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, BT, __},
                new Piece[]{__, __, B1, BB, __, __, BB},
                new Piece[]{__, BB, __, __, __, BB, BF}
            },
            new Piece[][]{
                new Piece[]{__, __, BT, __, BB},
                new Piece[]{__, B1, __, BB, BF}
            }
        ),
        // Start Board 6
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, __, __, __},
                new Piece[]{__, __, __, __, BB, __, BT, __, __, __},
                new Piece[]{BB, __, B1, __, __, __, __, __, BB, __},
                new Piece[]{__, __, __, BB, __, __, __, BB, BF, BB}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __},
                new Piece[]{BB, __, __, BB, BT, BB, __},
                new Piece[]{__, __, B1, __, __, BF, BB}
            },
            new Piece[][]{
                new Piece[]{BB, __, BT, BB, __},
                new Piece[]{__, B1, __, BF, __}
            }
        ),
        // Start Board 7
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, __, __, __},
                new Piece[]{__, __, __, __, __, BB, __, BT, __, __},
                new Piece[]{BB, B1, __, __, __, __, __, __, BB, __},
                new Piece[]{__, __, BB, __, __, __, __, BB, BF, BB}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __},
                new Piece[]{BB, __, __, BB, BT, BB, __},
                new Piece[]{__, __, B1, __, __, BF, BB}
            },
            new Piece[][]{
                new Piece[]{BB, __, BT, BB, __},
                new Piece[]{__, B1, __, BF, __}
            }
        ),
        // Start Board 8
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, __, __, __},
                new Piece[]{BT, __, __, __, __, __, BB, __, BB, __},
                new Piece[]{__, __, __, B1, __, __, BB, __, BB, __},
                new Piece[]{__, __, __, __, __, BB, BF, BB, __, __}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __},
                new Piece[]{BT, B1, __, __, BB, __, BB},
                new Piece[]{__, __, __, BB, BF, BB, __}
            },
            new Piece[][]{
                new Piece[]{__, __, __, BB, __},
                new Piece[]{BT, B1, BB, BF, __}
            }
        ),
        // Start Board 9
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, __, __, __},
                new Piece[]{BT, __, __, __, __, __, BB, __, __, __},
                new Piece[]{__, __, __, B1, __, BB, __, __, BB, BB},
                new Piece[]{__, __, __, __, BB, BF, BB, __, __, __}
            },
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __},
                new Piece[]{BT, __, B1, __, BB, __, BB},
                new Piece[]{__, __, __, BB, BF, BB, __}
            },
            new Piece[][]{
                new Piece[]{__, __, __, BB, __},
                new Piece[]{BT, B1, BB, BF, __}
            }
        ),
        // Start Board 10
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{BT, __, __, __, BB, BB, __, __, __, __},
                new Piece[]{__, __, __, __, __, __, __, __, __, B1},
                new Piece[]{BB, __, __, __, __, BB, __, __, __, __},
                new Piece[]{BF, BB, __, __, BB, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{BT, __, __, BB, __, __, __},
                new Piece[]{BB, __, __, __, __, B1, BB},
                new Piece[]{BF, BB, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{BB, BT, __, __, __},
                new Piece[]{BF, BB, __, __, B1}
            }
        ),
        // Start Board 11
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, BB, BF, BB, BB, __, __, __, __},
                new Piece[]{__, __, B8, BB, BT, __, BB, __, __, __},
                new Piece[]{__, __, __, __, __, __, __, __, __, __},
                new Piece[]{__, __, __, __, B1, __, __, BB, __, __}
            },
            new Piece[][]{
                new Piece[]{BB, BF, BB, __, BB, __, __},
                new Piece[]{B6, __, BT, __, __, BB, __},
                new Piece[]{__, __, __, B1, __, __, __}
            },
            new Piece[][]{
                new Piece[]{__, BB, BF, BB, __},
                new Piece[]{__, B3, B1, BT, __}
            }
        ),
        // Start Board 12
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, __, __, __, __, __, __},
                new Piece[]{BB, BB, BT, __, BB, BB, __, __, BB, BB},
                new Piece[]{__, B1, __, __, __, __, __, __, __, __},
                new Piece[]{BF, __, __, __, __, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{__, __, BT, __, __, __, __},
                new Piece[]{BB, B1, BB, BB, __, __, BB},
                new Piece[]{BF, __, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{BB, B1, BT, BB, __},
                new Piece[]{BF, __, __, __, __}
            }
        ),
        // Start Board 13
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, BB, __, __, __, __, __, __},
                new Piece[]{__, BT, __, __, BB, __, __, __, __, __},
                new Piece[]{BB, __, B1, __, __, BB, __, __, __, __},
                new Piece[]{BF, BB, __, __, __, __, BB, __, __, __}
            },
            new Piece[][]{
                new Piece[]{__, BT, __, BB, __, __, __},
                new Piece[]{BB, __, B1, __, BB, __, __},
                new Piece[]{BF, BB, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{BB, BT, __, __, __},
                new Piece[]{BF, __, B1, BB, __}
            }
        ),
        // Start Board 14
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{__, __, __, __, BB, BB, __, __, BB, BB},
                new Piece[]{__, __, B1, __, __, __, __, __, __, __},
                new Piece[]{BB, BT, __, __, __, __, __, __, __, __},
                new Piece[]{BF, BB, __, __, __, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{__, __, __, BB, __, __, BB},
                new Piece[]{BB, BT, __, __, B1, __, __},
                new Piece[]{BF, BB, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{BB, BB, __, __, __},
                new Piece[]{BF, BT, __, B1, __}
            }
        ),
        // Start Board 15
        new BoardStartingSetup(
            new Piece[][]{
                new Piece[]{BB, __, B1, __, __, __, __, __, __, __},
                new Piece[]{B4, BB, __, __, __, BT, __, __, __, __},
                new Piece[]{BB, B4, BB, __, __, __, __, __, __, __},
                new Piece[]{BF, BB, B4, BB, __, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{__, BB, __, __, __, B1, __},
                new Piece[]{BB, B4, BB, __, BT, __, __},
                new Piece[]{BF, BB, __, __, __, __, __}
            },
            new Piece[][]{
                new Piece[]{__, BB, B1, BB, __},
                new Piece[]{__, BF, __, __, __}
            }
        ),
    };

    /**
     * Returns a new getSize by getSize array whose first getInitialRowCount rows hold the chosen
     * setup, while the remaining rows stay null as Java leaves them after allocation. The Piece
     * references come straight from the shared table, so only the grid is new, not the pieces in
     * it.
     */
    public static Piece[][] getRandomStartingBoard(BoardSize boardSize) {
        // Serves both as the side of the output array and as the number of columns read from each
        // setup row.
        int boardFullDimension = boardSize.getSize();

        // When true the columns keep their order; when false each row is mirrored left to right,
        // so one table entry can give two layouts.
        boolean isBottomRight = random.nextBoolean();

        // nextInt(length) returns an index from 0 to length-1, so each entry is equally likely.
        BoardStartingSetup startingSetup =
                startingBoardSetups[random.nextInt(startingBoardSetups.length)];

        // This is the grid stored in the table, not a copy; the loop below only reads it, so the
        // table stays unchanged.
        Piece[][] basePieces = startingSetup.getBoard(boardSize);

        // Allocated on every call, so a caller may change the result without touching the table.
        Piece[][] pieces =
                new Piece[boardFullDimension][boardFullDimension];

        // The row bound comes from BoardSize, not from basePieces.length, so only the initial rows
        // are filled.
        for (int baseRowIndex = 0; baseRowIndex < boardSize.getInitialRowCount(); baseRowIndex++) {

            for (int baseColIndex = 0; baseColIndex < boardFullDimension; baseColIndex++) {
                // Reverses row order: with an initial row count of 4, base row 0 goes to row 3 and
                // base row 3 goes to row 0; with 2, base row 0 goes to row 1.
                int drawRow = boardSize.getInitialRowCount()-baseRowIndex-1;
                // Mirrors when the flag is false: on a side of 10, column 0 becomes 9 and column 9
                // becomes 0. On a side of 5, column 1 becomes 3 and the middle column 2 stays put.
                int drawCol = (isBottomRight) ? baseColIndex : boardFullDimension - (baseColIndex + 1);
                Piece piece = basePieces[baseRowIndex][baseColIndex];
                // Each target cell is written once, since both the row and the column mapping are
                // one-to-one over the ranges looped.
                pieces[drawRow][drawCol] = piece;
            }
        }
        return pieces;
    }

    /**
     * Checks only an upper bound per rank, so a setup with fewer pieces than the initial count
     * passes. It counts the same region getRandomStartingBoard copies: the first
     * getInitialRowCount rows and getSize columns of each grid.
     */
    private static void verifyStartingBoardsValid() {
        for (int startingSetupIndex=0; startingSetupIndex < startingBoardSetups.length; startingSetupIndex++) {
            BoardStartingSetup startingSetup = startingBoardSetups[startingSetupIndex];
            // Every entry is checked in every size, so one grid over the limit in any of the three
            // sizes fails the whole check.
            for (BoardSize boardSize: BoardSize.values()) {

                Piece[][] pieces = startingSetup.getBoard(boardSize);

                // Every rank is seeded with 0 first, so the get in the increment below never
                // returns null, which would fail when unboxed to int.
                Map<Rank,Integer> pieceCounts = new EnumMap<Rank,Integer>(Rank.class);
                for (Rank rank: Rank.values()) {
                    pieceCounts.put(rank,0);
                }

                for (int baseRowIndex = 0; baseRowIndex < boardSize.getInitialRowCount(); baseRowIndex++) {
                    for (int baseColIndex = 0; baseColIndex < boardSize.getSize(); baseColIndex++) {
                        Piece piece = pieces[baseRowIndex][baseColIndex];
                        // Null cells are skipped; any other Piece counts toward the rank its
                        // getRank returns.
                        if (piece != null)
                            pieceCounts.put(piece.getRank(),pieceCounts.get(piece.getRank())+1);
                    }
                }
                // Runs only after all cells of this grid are counted, in Rank declaration order,
                // so the first rank found over its limit is the one reported.
                for (Rank rank : Rank.values()) {
                    int numPieces = pieceCounts.get(rank);
                    if (numPieces  > rank.getInitialCount(boardSize)) {
                        // The index in the message is zero-based, so the entry whose comment says
                        // board 1 is reported as 0. The size shown is getSize, not the enum name.
                        throw new IllegalArgumentException("Starting board "+startingSetupIndex+" with boardSize "+boardSize.getSize()+" has too many of rank "+rank.name());
                    }
                }
            }
        }
    }

    /**
     * Bundles one layout in three sizes; the fields are set only in the constructor, and getBoard
     * hands them out without copying.
     */
    private static class BoardStartingSetup {
        private Piece[][] largeBoard;
        private Piece[][] smallBoard;
        private Piece[][] mediumBoard;

        /**
         * Parameters come in the order large, medium, small, matching the order of the grids in
         * the table literals; the assignments below follow a different order, which has no effect.
         */
        public BoardStartingSetup(Piece[][] largeBoard, Piece[][] mediumBoard, Piece[][] smallBoard) {
            this.largeBoard = largeBoard;
            this.smallBoard = smallBoard;
            this.mediumBoard = mediumBoard;
        }

        /**
         * SMALL and MEDIUM are matched by identity; any other value, including null, fails both
         * comparisons and gets the large grid.
         */
        public Piece[][] getBoard(BoardSize boardSize) {
            if (boardSize == BoardSize.SMALL)
                return smallBoard;
            else if (boardSize == BoardSize.MEDIUM)
                return mediumBoard;
            return largeBoard;
        }

    }
}
