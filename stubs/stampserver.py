#!/usr/bin/env python3
"""Stand-in for the stamp server and the support server the terminal talks to (standard library only).

Usage: python3 stubs/stampserver.py [--port 18080] [--data DIR]   (listens on 127.0.0.1)

Its data are files in DIR (default ./stampserver-data), read at each request:
  terminals.csv   SERIALNO,install place          (a terminal not listed is refused, code 1099)
  members.csv     memberId,name[,cardId]          (UTF-8; cardId is filled when a card is linked)
  programs/       program zips <model 12 chars>_<version 6 chars>....zip holding deploy/
and it writes there:
  stamps.csv      SERIALNO,cardId,memberId,kind,yyyyMMddHHmmss for every stamp received
  cards.csv       SERIALNO,cardId,receipt no,time for every card registration (McSrvs06)
  master/         the member masters it hands out (full with CRC, and simple CSV)
  terminfo/       terminal-info zips uploaded through SpSrvs01
Replies are Windows-31J lines; a first line starting "0" is success, any other is an error code.
"""
import argparse, datetime, os, re, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ENC = "cp932"
DATA = "."


def path(*p):
    return os.path.join(DATA, *p)


def rows(name):
    if not os.path.exists(path(name)):
        return []
    with open(path(name), encoding="utf-8") as f:
        return [l.rstrip("\n").split(",") for l in f if l.strip()]


def append(name, fields):
    with open(path(name), "a", encoding="utf-8") as f:
        f.write(",".join(fields) + "\n")


def crc16(data):
    """The terminal's CalcCRC: table 0x1021, start 0, each byte xored in at the low end."""
    table = []
    for i in range(256):
        c = i << 8
        for _ in range(8):
            c = ((c << 1) ^ 0x1021) if c & 0x8000 else (c << 1)
        table.append(c & 0xFFFF)
    crc = 0
    for b in data:
        crc = (table[(crc >> 8) & 0xFF] ^ (crc << 8) ^ b) % 0x10000
    return "%04X" % crc


def master_date():
    t = os.path.getmtime(path("members.csv"))
    return datetime.datetime.fromtimestamp(t).strftime("%Y%m%d%H%M")


def make_full_master():
    """line 1 date, N, N lines (10-char id + name), M, M lines (16-char card + 1-based index), CRC."""
    members = rows("members.csv")
    lines = [master_date(), str(len(members))]
    lines += ["%-10s%s" % (m[0], m[1]) for m in members]
    cards = [(m[2], i + 1) for i, m in enumerate(members) if len(m) > 2 and m[2]]
    lines.append(str(len(cards)))
    lines += ["%-16s%d" % c for c in cards]
    body = ("\r\n".join(lines) + "\r\n").encode(ENC)
    os.makedirs(path("master"), exist_ok=True)
    with open(path("master", "member.txt"), "wb") as f:
        f.write(body + crc16(body).encode() + b"\r\n")
    return "master/member.txt"


def make_simple_master():
    members = rows("members.csv")
    os.makedirs(path("master"), exist_ok=True)
    with open(path("master", "member_simple.csv"), "wb") as f:
        for m in members:
            f.write(("%s,%s,%s\r\n" % (m[0], m[1], m[2] if len(m) > 2 else "")).encode(ENC))
    return "master/member_simple.csv"


def save_members(members):
    with open(path("members.csv"), "w", encoding="utf-8") as f:
        for m in members:
            f.write(",".join(m) + "\n")


def newer_program(model, version):
    best = None
    for z in sorted(os.listdir(path("programs"))) if os.path.isdir(path("programs")) else []:
        m = re.match(r"^(.{12})_([0-9A-Za-z]{6}).*\.zip$", z)
        if m and m.group(1) == model and m.group(2) > version and (best is None or m.group(2) > best[1]):
            best = (z, m.group(2))
    return best


def answer(page, p):
    """Reply lines for one page, computed from the request p and the data folder."""
    serial = p.get("SERIALNO", "")
    if page == "McSrvs01":
        for t in rows("terminals.csv"):
            if t[0] == serial:
                place = t[1] if len(t) > 1 else ""
                return ["0000", str(len(place.encode(ENC))), place]
        return ["1099", "0", ""]
    if page == "McSrvs02":
        return ["0000"]
    if page == "McSrvs03":
        data, n = p.get("TRDATA", ""), int(p.get("TRCOUNT", "0") or 0)
        if len(data) != 42 * n:
            return ["1001"]
        for i in range(n):
            r = data[i * 42:(i + 1) * 42]
            append("stamps.csv", [serial, r[0:16].strip(), r[16:26].strip(), r[26:28], r[28:42]])
        return ["0000"]
    if page == "McSrvs04":
        if not rows("members.csv"):
            return ["1042"]
        if p.get("MAKEDATE", "").strip() == master_date():
            return ["1043"]
        return ["0000", make_full_master()]
    if page == "McSrvs05":
        return ["0000", datetime.datetime.now().strftime("%Y%m%d%H%M%S")]
    if page == "McSrvs06":
        receipt = "%06d" % (len(rows("cards.csv")) + 1)
        append("cards.csv", [serial, p.get("ICCARDID", "").strip(), receipt,
                             datetime.datetime.now().strftime("%Y%m%d%H%M%S")])
        return ["0000", receipt]
    if page in ("McSrvs07", "SpSrvs02"):
        best = newer_program(p.get("MODELNAME", ""), p.get("VERSION", ""))
        return ["0000", "programs/" + best[0]] if best else ["1042"]
    if page == "McSrvs10":
        mid = p.get("MEMBERID", "").strip()
        for m in rows("members.csv"):
            if m[0] == mid:
                return ["0001" if len(m) > 2 and m[2] else "0000", m[1]]
        return ["1099", ""]
    if page == "McSrvs11":
        mid, card = p.get("MEMBERID", "").strip(), p.get("ICCARDID", "").strip()
        members = rows("members.csv")
        for m in members:
            if len(m) > 2 and m[2] == card and m[0] != mid:
                return ["1099", m[0], "このカードは社員番号 %s に登録済みです" % m[0]]
        for m in members:
            if m[0] == mid:
                m[2:] = [card]
                save_members(members)
                return ["0000"]
        return ["1098", mid, "社員番号 %s は登録されていません" % mid]
    if page == "McSrvs12":
        if not rows("members.csv"):
            return ["1042"]
        return ["0000", make_simple_master(), master_date()]
    return None


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body=b"", ctype="text/plain; charset=Shift_JIS"):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        f = os.path.normpath(path(self.path.lstrip("/").split("?")[0]))
        if not f.startswith(os.path.abspath(DATA)) or not os.path.isfile(f):
            return self.reply(404)
        with open(f, "rb") as fh:
            self.reply(200, fh.read(), "application/octet-stream")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", "0") or 0))
        page = self.path.rstrip("/").split("/")[-1].split(".")[0]
        if page == "SpSrvs01":			# terminal-info upload, multipart field "userfile"
            m = re.search(rb'name="userfile"; filename="([^"]*)"\r\n[^\r]*\r\n\r\n', body)
            if not m:
                return self.reply(200, b"Reply-Length: 4\r\n0201\r\n")
            end = body.rfind(b"\r\n--")
            os.makedirs(path("terminfo"), exist_ok=True)
            with open(path("terminfo", os.path.basename(m.group(1).decode()) or "terminfo.zip"), "wb") as f:
                f.write(body[m.end():end])
            return self.reply(200, b"Reply-Length: 4\r\n0100\r\n")
        params = {}
        for pair in body.decode("utf-8", "replace").split("&"):
            if "=" in pair:
                k, v = pair.split("=", 1)
                params[k] = v
        lines = answer(page, params)
        if lines is None:
            return self.reply(404)
        text = "\r\n".join(lines) + "\r\n"
        self.reply(200, ("Reply-Length: %d\r\n" % len(text.encode(ENC)) + text).encode(ENC))

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))


def main():
    global DATA
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=18080)
    ap.add_argument("--data", default="stampserver-data")
    a = ap.parse_args()
    DATA = os.path.abspath(a.data)
    os.makedirs(DATA, exist_ok=True)
    print("stamp server stand-in on 127.0.0.1:%d, data in %s" % (a.port, DATA), flush=True)
    ThreadingHTTPServer(("127.0.0.1", a.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
