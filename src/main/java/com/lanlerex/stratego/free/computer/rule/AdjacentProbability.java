package com.lanlerex.stratego.free.computer.rule;

import com.lanlerex.stratego.free.Game;
import com.lanlerex.stratego.free.board.Board;
import com.lanlerex.stratego.free.board.BoardUtils;
import com.lanlerex.stratego.free.computer.Computer;
import com.lanlerex.stratego.free.obj.Piece;
import com.lanlerex.stratego.free.obj.Position;
import com.favlinkup.placeholder.Unused;
